-- Progress database of the contour server: one row per tile of a run, seeded before the run;
-- the server marks a row done with the date, processing time and the consumer's ip.
CREATE DATABASE IF NOT EXISTS contour;
CREATE TABLE IF NOT EXISTS contour.processed (
  x INT NOT NULL,
  y INT NOT NULL,
  z INT NOT NULL,
  `date` DATETIME NULL,
  `time` BIGINT NULL,
  done BOOLEAN NOT NULL DEFAULT FALSE,
  ip VARCHAR(45) NULL,
  PRIMARY KEY (x, y, z)
);
CREATE USER IF NOT EXISTS 'contour'@'localhost' IDENTIFIED BY 'contour';
CREATE USER IF NOT EXISTS 'contour'@'127.0.0.1' IDENTIFIED BY 'contour';
GRANT SELECT, INSERT, UPDATE, DELETE ON contour.* TO 'contour'@'localhost';
GRANT SELECT, INSERT, UPDATE, DELETE ON contour.* TO 'contour'@'127.0.0.1';
