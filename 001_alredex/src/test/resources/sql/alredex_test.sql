-- The 001 tests empty the high-score tables before they run.
GRANT DELETE ON alredex.* TO 'alredex'@'localhost';
GRANT DELETE ON alredex.* TO 'alredex'@'127.0.0.1';
GRANT DELETE ON alredex_ora.* TO 'alredex'@'localhost';
GRANT DELETE ON alredex_ora.* TO 'alredex'@'127.0.0.1';
