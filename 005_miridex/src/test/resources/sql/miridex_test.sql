-- Test database and account of the edu.miridex library tests (005, 006).
CREATE DATABASE IF NOT EXISTS miridex_test;
CREATE USER IF NOT EXISTS 'miridex'@'localhost' IDENTIFIED BY 'miridex';
CREATE USER IF NOT EXISTS 'miridex'@'127.0.0.1' IDENTIFIED BY 'miridex';
GRANT ALL ON miridex_test.* TO 'miridex'@'localhost';
GRANT ALL ON miridex_test.* TO 'miridex'@'127.0.0.1';
