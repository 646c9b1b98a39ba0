-- Database of the replica monitor (007_monitor), mapped in edu/miridex/srb/monitor/hibernate/monitor.hbm.xml.
-- Timestamps keep milliseconds: a sync pass compares the times it set within the pass.
CREATE DATABASE IF NOT EXISTS monitor CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'monitor'@'localhost' IDENTIFIED BY 'monitor';
CREATE USER IF NOT EXISTS 'monitor'@'127.0.0.1' IDENTIFIED BY 'monitor';
GRANT ALL ON monitor.* TO 'monitor'@'localhost';
GRANT ALL ON monitor.* TO 'monitor'@'127.0.0.1';
USE monitor;
CREATE TABLE IF NOT EXISTS srb_resource (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  mcat VARCHAR(255), zone VARCHAR(255), srb_user VARCHAR(255), domain VARCHAR(255),
  password VARCHAR(255), port INT
);
CREATE TABLE IF NOT EXISTS replica_map (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255), path VARCHAR(1024), last_seen DATETIME(3), state CHAR(1),
  srb_resource_id BIGINT,
  FOREIGN KEY (srb_resource_id) REFERENCES srb_resource (id)
);
CREATE TABLE IF NOT EXISTS replica_location (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  path VARCHAR(1024), resource VARCHAR(255), last_seen DATETIME(3), state CHAR(1),
  srb_resource_id BIGINT, master_id BIGINT,
  FOREIGN KEY (srb_resource_id) REFERENCES srb_resource (id),
  FOREIGN KEY (master_id) REFERENCES replica_map (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS monitored_directory (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  path VARCHAR(1024), replica_map_id BIGINT, parent_id BIGINT,
  FOREIGN KEY (replica_map_id) REFERENCES replica_map (id) ON DELETE SET NULL,
  FOREIGN KEY (parent_id) REFERENCES monitored_directory (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS master_files (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(1024), checksum VARCHAR(255), file_state CHAR(1),
  first_seen DATETIME(3), last_seen DATETIME(3), directory_id BIGINT,
  FOREIGN KEY (directory_id) REFERENCES monitored_directory (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS replica_file (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  last_seen DATETIME(3), state CHAR(1), location_id BIGINT, master_file_id BIGINT,
  FOREIGN KEY (location_id) REFERENCES replica_location (id) ON DELETE SET NULL,
  FOREIGN KEY (master_file_id) REFERENCES master_files (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS activity_log_entry (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  type INT, message TEXT, affected_type INT, entry_date DATETIME(3),
  replica_map_id BIGINT, replica_location_id BIGINT, replica_file_id BIGINT, master_files_id BIGINT,
  FOREIGN KEY (replica_map_id) REFERENCES replica_map (id) ON DELETE SET NULL,
  FOREIGN KEY (replica_location_id) REFERENCES replica_location (id) ON DELETE SET NULL,
  FOREIGN KEY (replica_file_id) REFERENCES replica_file (id) ON DELETE SET NULL,
  FOREIGN KEY (master_files_id) REFERENCES master_files (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS users (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(255) UNIQUE, password VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS user_roles (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(255), rolename VARCHAR(255)
);
-- Sign-in (Jetty's JDBCLoginService, src/main/jetty/jdbcRealm.properties): the user's key to the keys of
-- its rows in user_roles, the shape that service reads roles in.
CREATE OR REPLACE VIEW login_roles AS
  SELECT u.id AS user_id, r.id AS role_id FROM users u JOIN user_roles r ON r.username = u.username;
