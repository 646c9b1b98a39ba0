/*
 * Shows a Swing window that tracks each producer's progress and how full the shared work unit
 * queue is. The constructor builds a grid with one five-cell row per producer and a final queue
 * row, and keeps each row's live labels and bars in lists indexed by producer id. Producer and
 * consumer threads call the synchronized setters, which update those components by index.
 */
package uk.me.jstott.contour.server;

import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import uk.me.jstott.contour.shared.Settings;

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
	setTitle("Contour server");
	this.numProducers = numProducers;
	prodDoneLabels = new ArrayList<JLabel>();
	prodTotalLabels = new ArrayList<JLabel>();
	prodProgress = new ArrayList<JProgressBar>();
	prodCurrentLabels = new ArrayList<JLabel>();
	// There are numProducers + 1 rows of 5 cells with 5-pixel gaps, so 2 producers give 3 rows.
	// Components fill the grid row by row, which is why every row below adds exactly five
	// components.
	getContentPane().setLayout(new GridLayout(numProducers + 1, 5, 5, 5));

	for (int i = 0; i < numProducers; i++) {
	    prodDoneLabels.add(new JLabel("0"));
	    prodTotalLabels.add(new JLabel("0"));
	    prodProgress.add(new JProgressBar());
	    prodCurrentLabels.add(new JLabel("-"));
	    getContentPane().add(new JLabel("Producer " + i));
	    getContentPane().add(prodDoneLabels.get(i));
	    getContentPane().add(prodTotalLabels.get(i));
	    getContentPane().add(prodProgress.get(i));
	    getContentPane().add(prodCurrentLabels.get(i));
	}

	queueLabel = new JLabel("0 / " + Settings.SERVER_QUEUE_SIZE);
	queueProgress = new JProgressBar(0, Settings.SERVER_QUEUE_SIZE);
	getContentPane().add(new JLabel("Queue"));
	getContentPane().add(queueLabel);
	// Empty labels pad the queue row so the bar and its label line up with the producer columns.
	getContentPane().add(new JLabel());
	getContentPane().add(queueProgress);
	getContentPane().add(new JLabel());

	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	pack();
    }

    /**
     * prodID must lie in 0..numProducers-1, or ArrayList.get throws. Until setTotal runs, a bar
     * keeps JProgressBar's default maximum of 100.
     */
    public synchronized void setDone(int prodID, int done) {
	prodDoneLabels.get(prodID).setText(Integer.toString(done));
	prodProgress.get(prodID).setValue(done);
    }

    public synchronized void setTotal(int prodID, int total) {
	prodTotalLabels.get(prodID).setText(Integer.toString(total));
	prodProgress.get(prodID).setMaximum(total);
    }

    public synchronized void setQueue(int queue) {
	queueLabel.setText(queue + " / " + Settings.SERVER_QUEUE_SIZE);
	queueProgress.setValue(queue);
    }

    public synchronized void setCurrent(int prodID, int x, int y, int z) {
	prodCurrentLabels.get(prodID).setText(x + ", " + y + ", " + z);
    }
}
