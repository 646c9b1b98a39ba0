#!/bin/sh
# mysql.cmd: set-up script of the GAMAJ form. The program fills its placeholders (Replacer) and runs it
# from the app folder. A line starting with REM is switched off. The -e argument is single-quoted, so that
# the shell leaves the form's values ($, backticks) as they are.
REM() { :; }
DB="mysql --protocol=tcp -h 127.0.0.1 -u gamaj -p(pass) gamaj"
FE=1
(nofe) FE=0
(archivo) rm -f db1.sql
(manual) $DB -e 'SET @cedula="(Cedula)", @razon_social="(Razon_social)", @representante="(Representante)", @telefono="(Telefono)", @direccion="(Direccion)", @sucursal_fe="(SucursalFE)", @factura_electronica='$FE', @restaurantes=(restaurantes), @produccion=(produccion), @preventa=(preventa), @reparto=(reparto); SOURCE ins.txt;' || exit 1
if [ -f db1.sql ]; then $DB < db1.sql || exit 1; fi
echo "Base de datos configurada: restaurantes=(restaurantes) produccion=(produccion) preventa=(preventa) reparto=(reparto) factura electronica=$FE"
