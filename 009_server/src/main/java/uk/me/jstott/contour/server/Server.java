package uk.me.jstott.contour.server;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import uk.me.jstott.contour.shared.Protocol;
import uk.me.jstott.contour.shared.Settings;
import uk.me.jstott.contour.shared.WorkRange;
import uk.me.jstott.contour.shared.WorkUnit;

public class Server {

    ArrayBlockingQueue<WorkUnit> workUnits;
    ArrayBlockingQueue<WorkRange> workRanges;
    AtomicInteger producerFinishedCount = new AtomicInteger(0);
    public static int NUM_PRODUCERS = 2;

    public static final boolean REPROCESS = false;

    public Server() throws IOException {

	// connection stuff
	ServerSocket serverSocket = null;
	boolean listening = true;

	// queues
	workUnits = new ArrayBlockingQueue<WorkUnit>(Settings.SERVER_QUEUE_SIZE, true);

	// create the work ranges queue
	createWorkRanges();

	// show the progress of the producers where there is a display
	ProducerFrame frame = null;
	if (!GraphicsEnvironment.isHeadless()) {
	    frame = new ProducerFrame(NUM_PRODUCERS);
	    frame.setVisible(true);
	}

	// register the server on the specified port
	try {
	    serverSocket = new ServerSocket(Settings.SERVER_PORT);
	} catch (IOException e) {
	    log("Could not listen on port: " + Settings.SERVER_PORT + ".");
	    System.exit(-1);
	}

	// server thread IDs
	int stid = 0;
	int ptid = 0;

	// run forever
	while (listening) {
	    log("Waiting for new consumers/producers...");
	    Socket socket = serverSocket.accept();

	    log("Connection attempt made");

	    try {
		// get output stream
		log("Getting output stream...");
		ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());

		// get input stream
		log("Getting input stream...");
		ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
		// only the shared protocol classes may be read from a client
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("uk.me.jstott.contour.shared.*;!*"));

		// identify the client as a producer or consumer
		log("Waiting for identification...");
		Protocol ident = (Protocol) ois.readObject();

		if (ident.getStatus() == Protocol.CONSUMER) {
		    log("Consumer connecting");
		    // create a new server thread and start it
		    ConsumerThread st = new ConsumerThread(
			    socket,
			    oos,
			    ois,
			    stid,
			    workUnits,
			    producerFinishedCount,
			    frame);
		    st.start();
		    stid++;
		} else if (ident.getStatus() == Protocol.PRODUCER) {
		    log("Producer connecting");
		    // create a new producer thread and start it
		    ProducerThread pt = new ProducerThread(
			    socket,
			    ptid,
			    oos,
			    ois,
			    workRanges,
			    workUnits,
			    producerFinishedCount,
			    frame);
		    pt.start();
		    ptid++;
		} else {
		    log("Got unknow protocol");
		}

	    } catch (IOException e) {
		e.printStackTrace();
	    } catch (ClassNotFoundException e) {
		e.printStackTrace();
	    }

	}

	serverSocket.close();
    }

    public static void main(String args[]) throws IOException {
	if (args.length > 0) {
	    Settings.readSettingsFile(args[0]);
	}
	new Server();
    }

    private void createWorkRanges() {

	// create 'horizontal' work ranges
	workRanges = new ArrayBlockingQueue<WorkRange>(Math.max(1,
		(Settings.RANGE_X1 - Settings.RANGE_X0 + 1) * (Settings.RANGE_Y1 - Settings.RANGE_Y0 + 1)), true);
	for (int x = Settings.RANGE_X0; x <= Settings.RANGE_X1; x++) {
	    for (int y = Settings.RANGE_Y0; y <= Settings.RANGE_Y1; y++) {
		WorkRange wr = new WorkRange(x, y);
		workRanges.add(wr);
	    }
	}

    }

    private void log(String s) {
	System.out.println(System.currentTimeMillis() + " <Server> " + s);
    }

    private void log(Exception e) {
	log(e.getMessage());
	for (StackTraceElement s : e.getStackTrace()) {
	    log(s.toString());
	}
    }

    /**
     * Get a list of producer ranges from a file
     * 
     * @param file
     *            The file to read from
     * @return A list of int arrays, one per line of the file
     */
    private ArrayList<int[]> getProducerRanges(String file) {
	ArrayList<int[]> ranges = new ArrayList<int[]>();

	try {
	    BufferedReader reader = new BufferedReader(new FileReader(file));

	    String line;
	    while ((line = reader.readLine()) != null) {
		String[] ls = line.trim().split(" ");
		int[] li = new int[ls.length];
		for (int i = 0; i < ls.length; i++) {
		    li[i] = Integer.parseInt(ls[i]);
		}
		ranges.add(li);
	    }

	    return ranges;
	} catch (Exception e) {
	}

	return ranges;
    }

}
