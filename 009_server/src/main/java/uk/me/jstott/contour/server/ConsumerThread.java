package uk.me.jstott.contour.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.sql.SQLException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import uk.me.jstott.contour.shared.Protocol;
import uk.me.jstott.contour.shared.Settings;
import uk.me.jstott.contour.shared.WorkUnit;
import uk.me.jstott.sql.SQL;

public class ConsumerThread extends Thread {

    private Socket socket = null;
    private ArrayBlockingQueue<WorkUnit> workUnits;
    private AtomicInteger numberOfFinishedProducers;
    private boolean running = true;
    private int id;
    private SQL sql;
    private InetAddress ip;
    private ObjectInputStream ois;
    private ObjectOutputStream oos;
    private ProducerFrame frame;

    public ConsumerThread(
	    Socket socket,
	    ObjectOutputStream oos,
	    ObjectInputStream ois,
	    int id,
	    ArrayBlockingQueue<WorkUnit> workUnits,
	    AtomicInteger finishedProducers,
	    ProducerFrame frame) {
	super("ServerThread");

	log("Creating new ServerThread");

	this.socket = socket;
	this.ip = socket.getInetAddress();
	this.oos = oos;
	this.ois = ois;
	this.id = id;
	this.workUnits = workUnits;
	this.numberOfFinishedProducers = finishedProducers;
	this.frame = frame;

	this.sql = new SQL(Settings.SERVER_DB_HOST, Settings.SERVER_DB_DATABASE,
		Settings.SERVER_DB_USERNAME, Settings.SERVER_DB_PASSWORD);
    }

    public void run() {
	log("Starting");
	try {
	    WorkUnit workUnit = null;

	    while (running) {
		try {

		    // Check if a work unit is available or all producers
		    // have finished, if not send a wait/stop protocol
		    workUnit = workUnits.poll();
		    if (workUnit == null) {

			// A protocol to send to the client
			Protocol response = null;

			// If producers are done
			if (numberOfFinishedProducers.get() == Server.NUM_PRODUCERS) {
			    // create and send a STOP protocol
			    log("Giving out a stop protocol");
			    response = new Protocol(Protocol.STOP);

			    // and stop this thread
			    running = false;
			} else {
			    // else producers are still producing so wait
			    log("Giving out a wait protocol");
			    response = new Protocol(Protocol.WAIT);
			    response.setWait(10);

			    // let client wait
			    try {
				log("Sleeping for 10 seconds");
				Thread.sleep(10000);
			    } catch (InterruptedException ie) {
			    }
			}

			// send protocol to client
			oos.writeObject(response);
			oos.flush();
			oos.reset();

		    } else {
			// send the work unit taken out of the workUnits queue
			log("Giving out a work unit");
			if (frame != null) {
			    frame.setQueue(workUnits.size());
			}
			oos.writeObject(workUnit);
			oos.flush();
			oos.reset();

			// wait for a reply from the client
			log("Waiting for reply from client");
			Protocol prot = (Protocol) ois.readObject();
			byte[] tile = prot.getTile();
			long time = prot.getProcessTime();

			// update the progress DB
			try {
			    sql.connect();
			    sql.update(
				    "UPDATE `processed` SET `date`=NOW(), `time`="
				    + time + ", `done`=true, `ip`='"
				    + ip.getHostAddress() + "' WHERE `x`="
				    + workUnit.getX() + " AND `y`="
				    + workUnit.getY() + " AND `z`="
				    + workUnit.getZ());

			    sql.disconnect();
			} catch (SQLException se) {
			    log(se.getMessage());
			}

			if (tile != null) {
			    log("Got a processed tile from client");
			}

			// the unit is done, nothing to return if the client goes away
			workUnit = null;
		    }

		} catch (EOFException ee) {
		    log("The client went away for some reason");
		    running = false;
		} catch (SocketException se) {
		    log("The client went away for some reason");
		    running = false;
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		}
	    }

	    // If a client started a work unit but did not complete it, return it
	    // to the queue so it can be re-processed by another client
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
	System.out.println(System.currentTimeMillis() + " <ServerThread " + id + "> " + s);
    }

    private void log(Exception e) {
	log(e.getMessage());
	for (StackTraceElement s : e.getStackTrace()) {
	    log(s.toString());
	}
    }
}
