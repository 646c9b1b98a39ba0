package alredex.ui.commons;

/**
 * Rough implementation of  basic logging operations; 
 * messages are printed only when debug is enabled
 * */
public class FrLogger {
	
	/**
	 * Nothing in this class sets this flag, so every method below prints nothing while it stays
	 * false.
	 */
	private static boolean debugEnabled = false;
	
	public static boolean isDebugEnabled(){
		return debugEnabled;
	}
	
	public static void debug(String message){
		if(isDebugEnabled()){
			System.out.println(message);
		}
	}
	
	public static void warn(String message){
		if(isDebugEnabled()){
			System.out.println(message);
		}
	}
	
	public static void info(String message){
		if(isDebugEnabled()){
			System.out.println(message);
		}
	}
	
	public static void exception(String message){
		if(isDebugEnabled()){
			// The prefix is joined to the message with no separator.
			System.out.println("EXCEPTION" + message);
		}
	}
	
	

}
