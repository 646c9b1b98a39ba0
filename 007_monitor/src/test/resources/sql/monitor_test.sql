-- Database of the 007 tests; the tests create its tables from sql/monitor.sql.
CREATE DATABASE IF NOT EXISTS monitor_test CHARACTER SET utf8mb4;
GRANT ALL ON monitor_test.* TO 'monitor'@'localhost';
GRANT ALL ON monitor_test.* TO 'monitor'@'127.0.0.1';
