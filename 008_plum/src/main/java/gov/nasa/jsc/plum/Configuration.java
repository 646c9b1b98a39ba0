/*
 * Keeps the external command lines, the output and program paths and the path delimiter in the
 * user's Preferences node for this package, so every instance reads and writes the same stored
 * values. Each setting has a public key name and a private default. A getter returns the stored
 * string, or the default when nothing is stored under its key, and setDefault writes all eleven
 * defaults back at once. Setters store the text straight away without checking it.
 */
package gov.nasa.jsc.plum;

import java.io.Serializable;
import java.util.prefs.Preferences;

//
// Configuration is used to store and retrieve program configuration
// information in the user's Preferences.	The command strings contain
// substitution variables such as $idx, $host, $user, $pass, $db,
// $table and $outputdb.
//
public class Configuration implements Serializable {

	private static final long serialVersionUID = -7757834311827638099L;
	private Preferences prefs;
	/**
	 * Key names under which each setting is stored in the Preferences node; every one is also
	 * written by setDefault.
	 */
	public final static String CALC = "calc";
	public final static String COMBOGEN = "combogen";
	public final static String INCGRAPH = "incgraph";
	public final static String SIMULGRAPH = "simulgraph";
	public final static String SELSUCCESS = "selsuccess";
	public final static String TOPOLOGY = "topology";
	public final static String OUTPUT = "output";
	public final static String PROGRAMS = "programs";
	public final static String AVGRUNTIME = "avgruntime";
	public final static String SINGLE = "single";
	public final static String DELIMITER = "delimiter";
	/**
	 * Defaults returned when a key has no stored value and written by setDefault; the $ words are
	 * kept verbatim, and nothing in this class replaces them.
	 */
	private final static String AVGRUNTIME_DEFAULT = "avgruntime $outputavgruntime.ps 5000 $order $host $user $pass $table $outputdb";
	private final static String TOPOLOGY_DEFAULT = "topology $outputtopology.ps $host $db $user $pass";
	private final static String SIMULGRAPH_DEFAULT = "simulgraph $outputsimulgraph.ps $host $user $pass $table $outputdb";
	private final static String SELSUCCESS_DEFAULT = "selectsuccess $idx $outputselsuccess.ps $outputcombos.txt $host $user $pass $db $outputdb";
	private final static String INCGRAPH_DEFAULT = "incgraph $outputincgraph.ps $host $user $pass $table $db $outputdb";
	private final static String SINGLE_DEFAULT = "calc $idx $combo $sams $host $user $pass $db $outputdb";
	private final static String CALC_DEFAULT = "calc $idx $host $user $pass $db $outputdb";
	private final static String COMBOGEN_DEFAULT = "combogen $idx $host $user $pass $db $outputdb";
	/**
	 * The delimiter is stored as a word rather than the character itself, matching the "slash" and
	 * "backslash" choices that ProgramPanel offers.
	 */
	private final static String OUTPUT_DEFAULT = "PlumOutput";
	private final static String PROGRAMS_DEFAULT = "bin";
	private final static String DELIMITER_DEFAULT = "backslash";
	
	//
	// the constructor simply sets up the Preferences object that we need
	//
	public Configuration() {
		// userNodeForPackage picks the node from the package of the runtime class, so a subclass
		// in another package would use a different node.
		prefs = Preferences.userNodeForPackage(this.getClass());
	}
	
	/**
	 * Before anything is stored, getDelimiter returns "backslash". After setDelimiter("slash"),
	 * later calls from this or any other instance return "slash".
	 */
	public String getDelimiter() { return prefs.get(DELIMITER,DELIMITER_DEFAULT); }
	public void setDelimiter(String delimiter) { prefs.put(DELIMITER,delimiter); }
	
	public String getPrograms() { return prefs.get(PROGRAMS,PROGRAMS_DEFAULT); }
	public void setPrograms(String programs) { prefs.put(PROGRAMS,programs); }
	
	public String getOutput() { return prefs.get(OUTPUT,OUTPUT_DEFAULT); }
	public void setOutput(String output) { prefs.put(OUTPUT,output); }

	public String getCombogen() { return prefs.get(COMBOGEN,COMBOGEN_DEFAULT); }
	public void setCombogen(String combogen) { prefs.put(COMBOGEN,combogen); }

	public String getCalc() { return prefs.get(CALC,CALC_DEFAULT); }
	public void setCalc(String calc) { prefs.put(CALC,calc); }

	public String getSingle() { return prefs.get(SINGLE,SINGLE_DEFAULT); }
	public void setSingle(String single) { prefs.put(SINGLE,single); }

	public String getIncrementGraph() { return prefs.get(INCGRAPH,INCGRAPH_DEFAULT); }
	public void setIncrementGraph(String incrementGraph) { prefs.put(INCGRAPH,incrementGraph); }

	public String getSelSuccess() { return prefs.get(SELSUCCESS,SELSUCCESS_DEFAULT); }
	public void setSelSuccess(String selSuccess) { prefs.put(SELSUCCESS,selSuccess); }

	public String getSimulGraph() { return prefs.get(SIMULGRAPH,SIMULGRAPH_DEFAULT); }
	public void setSimulGraph(String simulGraph) { prefs.put(SIMULGRAPH,simulGraph); }

	public String getTopology() { return prefs.get(TOPOLOGY,TOPOLOGY_DEFAULT); }
	public void setTopology(String topology) { prefs.put(TOPOLOGY,topology); }

	public String getAvgRuntime() { return prefs.get(AVGRUNTIME,AVGRUNTIME_DEFAULT); }
	public void setAvgRuntime(String avgRuntime) { prefs.put(AVGRUNTIME,avgRuntime); }
	
	/**
	 * Overwrites every key, including ones the user changed, instead of removing them; afterwards
	 * the getters return the same values they would for an empty node.
	 */
	public void setDefault() {
		prefs.put(CALC,CALC_DEFAULT);
		prefs.put(COMBOGEN,COMBOGEN_DEFAULT);
		prefs.put(INCGRAPH,INCGRAPH_DEFAULT);
		prefs.put(SIMULGRAPH,SIMULGRAPH_DEFAULT);
		prefs.put(SELSUCCESS,SELSUCCESS_DEFAULT);
		prefs.put(TOPOLOGY,TOPOLOGY_DEFAULT);
		prefs.put(OUTPUT,OUTPUT_DEFAULT);
		prefs.put(PROGRAMS,PROGRAMS_DEFAULT);
		prefs.put(AVGRUNTIME,AVGRUNTIME_DEFAULT);
		prefs.put(SINGLE,SINGLE_DEFAULT);
		prefs.put(DELIMITER,DELIMITER_DEFAULT);
	}	
}
