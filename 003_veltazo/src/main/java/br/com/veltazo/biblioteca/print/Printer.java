/*
 * Operations shared by the local and serial printer implementations.
 */
package br.com.veltazo.biblioteca.print;

public interface Printer {
   
    public void open();
    public void write(byte[] command);
    public String read();
    public void close();

}
