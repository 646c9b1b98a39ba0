-- PLUM schema (the tables its SQL names) and the output database of the analysis programs.
CREATE DATABASE IF NOT EXISTS plum;
CREATE DATABASE IF NOT EXISTS plum_output;
USE plum;
CREATE TABLE IF NOT EXISTS modules (
  idx INT AUTO_INCREMENT PRIMARY KEY,
  acronym VARCHAR(20) NOT NULL,
  name VARCHAR(80)
);
CREATE TABLE IF NOT EXISTS locations (
  idx INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(40) NOT NULL,
  module INT,
  ddcu VARCHAR(20),
  LTL BOOLEAN NOT NULL DEFAULT FALSE, MTL BOOLEAN NOT NULL DEFAULT FALSE,
  ARIS BOOLEAN NOT NULL DEFAULT FALSE, VacuumR BOOLEAN NOT NULL DEFAULT FALSE,
  VacuumE BOOLEAN NOT NULL DEFAULT FALSE, He BOOLEAN NOT NULL DEFAULT FALSE,
  N2 BOOLEAN NOT NULL DEFAULT FALSE, CO2 BOOLEAN NOT NULL DEFAULT FALSE, Ar BOOLEAN NOT NULL DEFAULT FALSE
);
CREATE TABLE IF NOT EXISTS racks (
  idx INT PRIMARY KEY,
  acronym VARCHAR(40) NOT NULL,
  name VARCHAR(80),
  location INT,
  power DOUBLE, keepalive_power DOUBLE,
  hrs_per_cycle DOUBLE, cycles_per_increment INT,
  upmass_resupply DOUBLE, mid_resupply DOUBLE, stowage DOUBLE,
  crew_training DOUBLE, crew_time DOUBLE,
  MTL_flow DOUBLE, MTL_flow_keepalive DOUBLE, LTL_flow DOUBLE, LTL_flow_keepalive DOUBLE,
  video_uplink DOUBLE, video_downlink DOUBLE, video_rate DOUBLE,
  nominal_uplink DOUBLE, peak_uplink DOUBLE, peak_uplink_duration DOUBLE,
  nominal_1553 DOUBLE, nominal_ethernet DOUBLE, nominal_HRL DOUBLE, nominal_downlink DOUBLE,
  peak_downlink DOUBLE, peak_downlink_duration DOUBLE, peak_1553 DOUBLE, peak_1553_duration DOUBLE,
  peak_ethernet DOUBLE, peak_ethernet_duration DOUBLE, peak_HRL DOUBLE, peak_HRL_duration DOUBLE,
  interface_LTL BOOLEAN NOT NULL DEFAULT FALSE, interface_MTL BOOLEAN NOT NULL DEFAULT FALSE,
  interface_ARIS BOOLEAN NOT NULL DEFAULT FALSE, interface_VacuumR BOOLEAN NOT NULL DEFAULT FALSE,
  interface_VacuumE BOOLEAN NOT NULL DEFAULT FALSE, interface_He BOOLEAN NOT NULL DEFAULT FALSE,
  interface_N2 BOOLEAN NOT NULL DEFAULT FALSE, interface_CO2 BOOLEAN NOT NULL DEFAULT FALSE,
  interface_Ar BOOLEAN NOT NULL DEFAULT FALSE,
  express_comment VARCHAR(255), name_comment VARCHAR(255), runtime_comment VARCHAR(255),
  middecks_comment VARCHAR(255), stowage_comment VARCHAR(255), crewtime_comment VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS runs (
  idx INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(80) NOT NULL,
  tblname VARCHAR(64),
  topology VARCHAR(40),
  outputpath VARCHAR(255),
  outputdb VARCHAR(64) DEFAULT 'plum_output',
  numcombos INT
);
CREATE TABLE IF NOT EXISTS selection (
  run INT NOT NULL,
  rack INT NOT NULL,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (run, rack)
);
CREATE TABLE IF NOT EXISTS constraints (
  name VARCHAR(80) NOT NULL,
  rack INT NOT NULL,
  `trigger` BOOLEAN NOT NULL DEFAULT FALSE,
  PRIMARY KEY (name, rack)
);
CREATE TABLE IF NOT EXISTS runcons (
  run INT NOT NULL,
  cons VARCHAR(80) NOT NULL
);
CREATE TABLE IF NOT EXISTS comments (
  idx INT AUTO_INCREMENT PRIMARY KEY,
  tblname VARCHAR(40) NOT NULL,
  field VARCHAR(40),
  value VARCHAR(80),
  comment TEXT,
  created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);
-- Display labels of the record forms: a NULL label hides the field; linktable/linkfield give a
-- choice of that field's values.
CREATE TABLE IF NOT EXISTS labels (
  tblname VARCHAR(40) NOT NULL,
  field VARCHAR(64) NOT NULL,
  label VARCHAR(80),
  linktable VARCHAR(40),
  linkfield VARCHAR(64),
  PRIMARY KEY (tblname, field)
);
-- Named rack placements: "default" is the normal one.
CREATE TABLE IF NOT EXISTS topologies (
  name VARCHAR(40) NOT NULL,
  rack INT NOT NULL,
  location INT NOT NULL,
  PRIMARY KEY (name, rack)
);
CREATE USER IF NOT EXISTS 'plum'@'localhost' IDENTIFIED BY 'plum';
CREATE USER IF NOT EXISTS 'plum'@'127.0.0.1' IDENTIFIED BY 'plum';
GRANT ALL ON plum.* TO 'plum'@'localhost';
GRANT ALL ON plum.* TO 'plum'@'127.0.0.1';
GRANT ALL ON plum_output.* TO 'plum'@'localhost';
GRANT ALL ON plum_output.* TO 'plum'@'127.0.0.1';
