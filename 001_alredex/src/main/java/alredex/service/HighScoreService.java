package alredex.service;

import alredex.dao.beans.ScoreBean;
import alredex.dao.exceptions.DatabaseException;
import alredex.dao.exceptions.SocketSecurityException;

import java.util.List;

/**
 * Language is not a parameter; each call uses the application's current language.
 */
public interface HighScoreService {


	/**
	 * The DAO queries write the limit of ten directly (rn <= 10 and the IN list), so changing this
	 * constant alone does not change how many rows are returned.
	 */
	static final int TOP_10_SCORES = 10;
	
	/**
	 * Retrieves TOP_10_SCORES players from top to bottom for the current language.
	 * @param gameName - name of game
	 * @return list of TOP_10_SCORES list from DATA BASE
	 * @throws SocketSecurityException  - security violation
	 * @throws DatabaseException  - error with DATA BASE
	 */
	List<ScoreBean> getTop10HighScore(String gameName) throws SocketSecurityException, 
																DatabaseException;
	
	/**
	 * Retrieves TOP_10_SCORES players from top to bottom for the current language,
	 * plus the score of game @gameId and the scores directly before and after it.
	 * @param gameId - id of game (current player's game)
	 * @param gameName - name of game
	 * @return - list of players
	 * @throws SocketSecurityException  - security violation
	 * @throws DatabaseException  - error with DATA BASE
	 */
	List<ScoreBean> getHSwithPlayerScore(int gameId, String gameName) throws SocketSecurityException, 
																				DatabaseException;
	
	/**
	 * Insert @sb into the data base, returns sequence ID inserted player's score
	 * @param sb - score bean
	 * @return id inserted score, can be useful, when we want to know the position of player
	 * @throws SocketSecurityException  - security violation
	 * @throws DatabaseException  - error with DATA BASE
	 */
	int insertScore(ScoreBean sb) throws SocketSecurityException, 
													DatabaseException;
	
	/**
	 * Insert @sb into the data base and return the list of high scores with the inserted player included
	 * @param sb - score bean
	 * @throws SocketSecurityException  - security violation
	 * @throws DatabaseException  - error with DATA BASE
	 */
	List<ScoreBean> insertAndGetHsWithPlayerScore(ScoreBean sb) throws SocketSecurityException, 
																				DatabaseException;
	
}
