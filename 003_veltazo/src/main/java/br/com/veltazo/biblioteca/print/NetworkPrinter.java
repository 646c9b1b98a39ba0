/*
 * Sends raw bytes to a printer over a TCP socket that open() creates. write() and read() only act
 * once open() has connected, and close() clears both the socket and its stream, so a later open()
 * starts a new connection. A failed connection is printed rather than thrown, so callers cannot
 * tell it failed.
 */
package br.com.veltazo.biblioteca.print;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Impressora de rede: os bytes vão direto para a porta TCP (RAW, normalmente 9100).
 */
public class NetworkPrinter implements Printer {

    private final String host;
    private final int porta;
    private Socket socket;
    private OutputStream out;

    public NetworkPrinter (String host, int porta) {
        this.host = host;
        this.porta = porta;
    }

    @Override
    public void open() {
        try {
            // If the connection fails, no exception reaches the caller, and later writes are
            // dropped while out is still null.
            socket = new Socket(host, porta);
            out = socket.getOutputStream();
            System.out.println("Impressora Conectada!");
        } catch (IOException e) {
            System.out.println("Impressora Não Conectada: " + e.getMessage());
        }
    }

    @Override
    public void write(byte[] command) {
        if (out != null) {
            try {
                out.write(command);
                // Flushing after each write sends every command to the printer immediately.
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String read() {
        if (socket == null) {
            return "";
        }
        try {
            InputStream in = socket.getInputStream();
            // The buffer is sized by available(), so only bytes that have already arrived are
            // read. With nothing pending the array has length 0, read returns 0, and the result is
            // "".
            byte[] buffer = new byte[in.available()];
            int len = in.read(buffer);
            return len > 0 ? new String(buffer, 0, len) : "";
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both fields are cleared even if closing threw, so write() and read() go back to their
        // no-connection paths.
        socket = null;
        out = null;
    }
}
