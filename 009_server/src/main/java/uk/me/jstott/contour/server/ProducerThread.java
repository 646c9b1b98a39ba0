package uk.me.jstott.contour.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ArrayBlockingQueue;

import uk.me.jstott.contour.shared.Protocol;
import uk.me.jstott.contour.shared.WorkRange;
import uk.me.jstott.contour.shared.WorkUnit;

public class ProducerThread extends Thread {

    private Socket socket = null;
    private boolean running = true;
    private int id = 0;
    private ArrayBlockingQueue<WorkRange> workRanges;
    private ArrayBlockingQueue<WorkUnit> workUnits;
    private ObjectInputStream ois;
    private ObjectOutputStream oos;

    public ProducerThread(Socket socket,
	    int id,
	    ObjectOutputStream oos,
	    ObjectInputStream ois,
	    ArrayBlockingQueue<WorkRange> wrs,
	    ArrayBlockingQueue<WorkUnit> wus) {
	super("ProducerThread");

	log("Creating new ProducerThread");

	this.socket = socket;
	this.id = id;
	this.oos = oos;
	this.ois = ois;
	this.workRanges = wrs;
	this.workUnits = wus;

    }

    public void run() {
	log("Starting");
	try {
	    WorkUnit workUnit = null;

	    // While we're running and there are work ranges create work units
	    while (running && !workRanges.isEmpty()) {
		try {
		    // take a work range and send it to producer
		    WorkRange wr = workRanges.take();
		    Protocol wrProt = new Protocol(8);
		    wrProt.setWorkRange(wr);
		    log("Sending a work range to producer");
		    oos.writeObject(wrProt);
		    oos.flush();
		    oos.reset();

		    // wait for response from producer
		    Protocol prot = (Protocol) ois.readObject();
		    log("Read something from producer");

		    // while more work units coming in from producer
		    while (prot.getStatus() == 7) {
			// got work unit
			log("Got work unit from producer");
			WorkUnit wu = prot.getWorkUnit();

			// add to shared work unit queue
			workUnits.put(wu);

			// read another protocol
			prot = (Protocol) ois.readObject();
		    }
		} catch (EOFException ee) {
		    log("The client went away for some reason");
		    running = false;
		} catch (SocketException se) {
		    log("The client went away for some reason");
		    running = false;
		} catch (InterruptedException ie) {
		    ie.printStackTrace();
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		}
	    }

	    if (workUnit != null) {
		log("Returning work unit");
		try {
		    workUnits.put(workUnit);
		} catch (InterruptedException e) {
		    log("Failed to return work unit");
		}
	    }

	    log("Stopping");

	    oos.close();
	    ois.close();
	    socket.close();

	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    private void log(String s) {
	System.out.println(new StringBuilder().append(System.currentTimeMillis())
		.append(" <ProducerThread ").append(id).append("> ").append(s).toString());
    }

    private void log(Exception e) {
	log(e.getMessage());
	for (StackTraceElement s : e.getStackTrace()) {
	    log(s.toString());
	}
    }
}
