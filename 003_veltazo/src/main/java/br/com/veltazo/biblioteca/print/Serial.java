package br.com.veltazo.biblioteca.print;

import com.fazecast.jSerialComm.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Serial {

    private static SerialPort ComPort;
    private static int timeoutLeitura;
    // Quando o ultimo byte escrito termina de sair pela linha, na velocidade da porta
    private static long fimTransmissao;

    public Serial () {

    }

    /**
     * Conecta a porta serial
     *
     * @param port Nome da porta a ser aberta
     * @param baudRate Velocidade
     * @return boolean - true se conectado
     */

    public boolean open ( String port, int baudRate, Integer dataBits, Integer stopBits, Integer parity ) {

        try {

            ComPort = SerialPort.getCommPort( port );
            timeoutLeitura = 5000;
            // Ajusta parâmetros da conexão
            ComPort.setNumDataBits( dataBits );
            ComPort.setNumStopBits( stopBits );
            ComPort.setParity( parity );
            ComPort.setBaudRate( baudRate );
            // Escrita bloqueante: sem ela, o que nao cabe no buffer da porta e perdido
            ComPort.setComPortTimeouts( SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0 );

            if (ComPort.openPort() == false)
                return false;
            else
                return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Desconecta da porta serial
     *
     */

    public void close () {
        try {
            if (ComPort != null) {
                // Espera a saida esvaziar: fechar a porta descarta o que ainda nao saiu
                for (int i = 0; i < 500 && (ComPort.bytesAwaitingWrite() > 0
                        || System.currentTimeMillis() < fimTransmissao); i++)
                    Thread.sleep( 10 );
                ComPort.closePort();
                ComPort = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean write ( byte[] data ) {
        if (isConectado()) {
            // 10 bits por byte na linha
            fimTransmissao = Math.max( fimTransmissao, System.currentTimeMillis() )
                    + data.length * 10000L / ComPort.getBaudRate();
            if (ComPort.writeBytes( data, data.length ) != data.length) {
                return false;
            }
            return true;
        }
        return false;
    }

    public byte[] read ( int timeout ){

        ByteArrayOutputStream bao = null;
        byte[] lido = new byte[] { (byte) 0x00 };

        try {
            if (timeoutLeitura != timeout)
                timeoutLeitura = timeout;
            int cont = (timeout / 5);

            if (ComPort.bytesAvailable() == 0)
                while (ComPort.bytesAvailable() == 0 && cont-- > 0)
                    Thread.sleep( 5 );
            long time = System.currentTimeMillis();
            bao = new ByteArrayOutputStream();

            while (ComPort.bytesAvailable() > 0
                    && (System.currentTimeMillis() - time) < timeout) {

                // Le a qtde de bytes disponiveis
                byte[] buffer = new byte[ComPort.bytesAvailable()];

                ComPort.readBytes( buffer, buffer.length );
                // Concatena dados
                bao.write( buffer );
            }

            if (bao != null && bao.size() > 0)
                lido = bao.toByteArray();

            bao.close();
        } catch (IOException | InterruptedException e) {
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
        }

        return lido;
    }

    public String read () {

        // tempo esperado para iniciar a resposta
        int timeoutLeitura = 5000;
        String lido = "";

        try {
            // Espera verificando quantidade de carcteres disponiveis para leitura
            InputStream inStream = ComPort.getInputStream();

            int cont = (timeoutLeitura / 5);
            if (ComPort.bytesAvailable() == 0)
                while (ComPort.bytesAvailable() == 0 && cont-- > 0)
                    //  aguarda
                    Thread.sleep( 5 );

            int len = -1;
            byte[] buffer = new byte[1024];
            if ((len = inStream.read( buffer )) > -1) {
                inStream.close();
                lido = new String( buffer, 0, len );
            }

        } catch (IOException | InterruptedException e) {

        }

        return lido;
    }

    /**
     * Lista as portas seriais da máquina
     *
     * @return String[] Retornas as portas seriais do PC.
     */
    public String[] listPorts () {

        SerialPort[] listaSeriais;
        String[] portas = null;

        listaSeriais = SerialPort.getCommPorts();

        if (listaSeriais != null && listaSeriais.length > 0) {
            portas = new String[listaSeriais.length];
            for (int i = 0; listaSeriais != null && i < listaSeriais.length; i++)
                portas[i] = listaSeriais[i].getSystemPortName();
        }

        return portas;

    }

    public boolean isConectado(){
        return ComPort != null && ComPort.isOpen();
    }

    

}
