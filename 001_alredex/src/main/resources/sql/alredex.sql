-- High scores of the speed-typing applet.
-- alredex: used by the MySQL DAO. alredex_ora: used by the Oracle DAO on MariaDB in Oracle mode
-- (its SQL names the table both high_score and HIGH_SCORE, so the second is a view of the first).
CREATE DATABASE IF NOT EXISTS alredex;
CREATE TABLE IF NOT EXISTS alredex.high_score (
  ID_GAME INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  NICKNAME VARCHAR(30) NOT NULL,
  GAME_DATE DATE,
  SCORE INT NOT NULL,
  GAME_LEVEL INT,
  CORRECT_CHARS INT,
  CORRECT_WORDS INT,
  CORRECT_CHARS_PER_MIN INT,
  CORRECT_WORDS_PER_MIN INT,
  GAME_NAME VARCHAR(10) NOT NULL,
  LANG VARCHAR(2) NOT NULL,
  INCORRECT_CHARS_PER_MIN INT,
  INCORRECT_WORDS_PER_MIN INT,
  KEY high_score_game (LANG, GAME_NAME, SCORE)
);
CREATE DATABASE IF NOT EXISTS alredex_ora;
CREATE TABLE IF NOT EXISTS alredex_ora.high_score LIKE alredex.high_score;
CREATE OR REPLACE VIEW alredex_ora.HIGH_SCORE AS SELECT * FROM alredex_ora.high_score;
CREATE SEQUENCE IF NOT EXISTS alredex_ora.HIGH_SCORE_SEQ START WITH 1 INCREMENT BY 1;
CREATE USER IF NOT EXISTS 'alredex'@'localhost' IDENTIFIED BY 'alredex';
CREATE USER IF NOT EXISTS 'alredex'@'127.0.0.1' IDENTIFIED BY 'alredex';
GRANT SELECT, INSERT ON alredex.* TO 'alredex'@'localhost';
GRANT SELECT, INSERT ON alredex.* TO 'alredex'@'127.0.0.1';
GRANT SELECT, INSERT ON alredex_ora.* TO 'alredex'@'localhost';
GRANT SELECT, INSERT ON alredex_ora.* TO 'alredex'@'127.0.0.1';
