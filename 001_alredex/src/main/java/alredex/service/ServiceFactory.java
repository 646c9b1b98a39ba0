/*
 * Lazily created singleton that hands out high score services; each getHighScoreService call
 * builds a new HighScoreServiceImpl.
 */
package alredex.service;

public class ServiceFactory {

	private static ServiceFactory instance = null;
	
	public static synchronized ServiceFactory getInstance(){
		if(instance == null){
			instance = new ServiceFactory();
		}
		return instance;
	}
	
	/**
	 * 
	 * @return	high score service 
	 */
	public HighScoreService getHighScoreService(){
		return new HighScoreServiceImpl();
	}
 
}
