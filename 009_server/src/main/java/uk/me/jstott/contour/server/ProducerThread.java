/*
 * Serves one connected producer over an object stream. It takes work ranges from the shared queue
 * and sends each one as a WORK_RANGE protocol. It then reads replies, putting each WORK_UNIT's
 * unit onto the shared work unit queue, and ends that range at the first reply with any other
 * status. When no ranges are left or the connection drops, it raises the shared finished-producer
 * count that consumers compare against Server.NUM_PRODUCERS before sending STOP. It then returns
 * any unfinished range and closes the socket.
 */
package uk.me.jstott.contour.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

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
    private AtomicInteger finishedProducers;
    private ProducerFrame frame;

    public ProducerThread(Socket socket,
	    int id,
	    ObjectOutputStream oos,
	    ObjectInputStream ois,
	    ArrayBlockingQueue<WorkRange> workRanges,
	    ArrayBlockingQueue<WorkUnit> workUnits,
	    AtomicInteger finishedProducers,
	    ProducerFrame frame) {
	super("ProducerThread");

	log("Creating new ProducerThread");

	this.socket = socket;
	this.id = id;
	this.oos = oos;
	this.ois = ois;
	this.workRanges = workRanges;
	this.workUnits = workUnits;
	this.finishedProducers = finishedProducers;
	this.frame = frame;

    }

    public void run() {
	log("Starting");
	try {
	    WorkRange workRange = null;
	    int done = 0;

	    // While we're running and there are work ranges create work units
	    while (running && !workRanges.isEmpty()) {
		try {
		    // take a work range and send it to producer
		    workRange = workRanges.poll();
		    // Another producer may take the last range between the isEmpty check and poll, so a
		    // null here ends the loop.
		    if (workRange == null) {
			break;
		    }
		    if (frame != null) {
			// The estimate counts finished ranges, this range and what is still queued. With 3
			// done and 5 left after the poll, it shows 9.
			frame.setTotal(id, done + 1 + workRanges.size());
		    }
		    Protocol wrProt = new Protocol(Protocol.WORK_RANGE);
		    wrProt.setWorkRange(workRange);
		    log("Sending a work range to producer");
		    oos.writeObject(wrProt);
		    oos.flush();
		    // Resetting clears the stream's record of written objects, so later ranges are sent in
		    // full rather than as back-references to earlier objects.
		    oos.reset();

		    // wait for response from producer
		    Protocol prot = (Protocol) ois.readObject();
		    log("Read something from producer");

		    // while more work units coming in from producer
		    while (prot.getStatus() == Protocol.WORK_UNIT) {
			// got work unit
			log("Got work unit from producer");
			WorkUnit wu = prot.getWorkUnit();

			// add to shared work unit queue
			workUnits.put(wu);
			if (frame != null) {
			    frame.setCurrent(id, wu.getX(), wu.getY(), wu.getZ());
			    frame.setQueue(workUnits.size());
			}

			// read another protocol
			prot = (Protocol) ois.readObject();
		    }
		    done++;
		    // Clearing the range marks it complete, so it is not put back after the loop.
		    workRange = null;
		    if (frame != null) {
			frame.setDone(id, done);
		    }
		} catch (EOFException ee) {
		    log("The client went away for some reason");
		    // The range in progress stays set here, so the code after the loop returns it to the
		    // queue.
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

	    // this producer has finished; consumers stop once all have
	    finishedProducers.incrementAndGet();
	    if (frame != null) {
		// The total is reduced to the ranges actually finished, so a finished producer's bar reads
		// full.
		frame.setTotal(id, done);
	    }

	    // a range the producer did not finish goes back for another producer
	    if (workRange != null) {
		log("Returning work range");
		try {
		    workRanges.put(workRange);
		} catch (InterruptedException e) {
		    log("Failed to return work range");
		}
	    }

	    log("Stopping");

	    // Output is closed before input and then the socket, the same order ConsumerThread uses.
	    oos.close();
	    ois.close();
	    socket.close();

	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    private void log(String s) {
	System.out.println(System.currentTimeMillis() + " <ProducerThread " + id + "> " + s);
    }

    private void log(Exception e) {
	log(e.getMessage());
	for (StackTraceElement s : e.getStackTrace()) {
	    log(s.toString());
	}
    }
}
