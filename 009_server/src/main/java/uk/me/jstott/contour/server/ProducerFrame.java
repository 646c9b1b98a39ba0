package uk.me.jstott.contour.server;

import java.awt.GraphicsConfiguration;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProducerFrame extends JFrame {

    private int numProducers;
    private ArrayList<JLabel> prodDoneLabels;
    private ArrayList<JLabel> prodTotalLabels;
    private ArrayList<JProgressBar> prodProgress;
    private ArrayList<JLabel> prodCurrentLabels;
    private JLabel queueLabel;
    private JProgressBar queueProgress;

    public ProducerFrame(int numProducers) {
	super((GraphicsConfiguration) null);
	throw new Error(
		"Unresolved compilation problems: \n\tServer.QUEUE_SIZE cannot be resolved\n\tServer.QUEUE_SIZE cannot be resolved\n");
    }

    public synchronized void setDone(int prodID, int done) {
	throw new Error(
		"Unresolved compilation problem: \n");
    }

    public synchronized void setTotal(int prodID, int total) {
	throw new Error(
		"Unresolved compilation problem: \n");
    }

    public synchronized void setQueue(int queue) {
	throw new Error(
		"Unresolved compilation problem: \n");
    }

    public synchronized void setCurrent(int prodID, int x, int y, int z) {
	throw new Error("Unresolved compilation problem: \n");
    }
}
