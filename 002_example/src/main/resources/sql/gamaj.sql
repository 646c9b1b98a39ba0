-- 002_example: the customer lookup (facturae_electro.users, account DB_USER) and the database the
-- set-up script loads (gamaj, account gamaj with the password the program writes into mysql.cmd).
CREATE DATABASE IF NOT EXISTS facturae_electro CHARACTER SET utf8mb4;
CREATE TABLE IF NOT EXISTS facturae_electro.users (
  id INT AUTO_INCREMENT PRIMARY KEY,
  numero_identificacion VARCHAR(20) NOT NULL UNIQUE,
  nombre VARCHAR(100),
  nombre_comercial VARCHAR(100),
  otros VARCHAR(255),
  telefono VARCHAR(20)
);
INSERT IGNORE INTO facturae_electro.users (numero_identificacion, nombre, nombre_comercial, otros, telefono) VALUES
  ('114250369', 'Maria Fernandez Rojas', 'Soda La Esquina', 'San Jose, Barrio Amon, 200 m norte del parque', '22223333'),
  ('3101123456', 'Carlos Mora Vargas', 'Distribuidora Mora S.A.', 'Heredia centro, costado sur de la iglesia', '24445555'),
  ('205550777', 'Ana Solis', 'Panaderia Ana', 'Alajuela, calle 2', '2444');
CREATE USER IF NOT EXISTS 'DB_USER'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'DB_USER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT ON facturae_electro.* TO 'DB_USER'@'localhost';
GRANT SELECT ON facturae_electro.* TO 'DB_USER'@'127.0.0.1';

CREATE DATABASE IF NOT EXISTS gamaj CHARACTER SET utf8mb4;
CREATE TABLE IF NOT EXISTS gamaj.clientes (
  id INT AUTO_INCREMENT PRIMARY KEY,
  cedula VARCHAR(20), razon_social VARCHAR(100), representante VARCHAR(100), telefono VARCHAR(20),
  direccion VARCHAR(255), sucursal_fe VARCHAR(5), factura_electronica BOOLEAN,
  restaurantes BOOLEAN, produccion BOOLEAN, preventa BOOLEAN, reparto BOOLEAN
);
CREATE USER IF NOT EXISTS 'gamaj'@'localhost' IDENTIFIED BY 'YOUR_DB_PASSWORD';
CREATE USER IF NOT EXISTS 'gamaj'@'127.0.0.1' IDENTIFIED BY 'YOUR_DB_PASSWORD';
GRANT ALL ON gamaj.* TO 'gamaj'@'localhost';
GRANT ALL ON gamaj.* TO 'gamaj'@'127.0.0.1';
