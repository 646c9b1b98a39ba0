package alredex.dao;

import alredex.dao.beans.ScoreBean;
import alredex.dao.exceptions.DatabaseException;

import java.util.List;

public interface HighScoreDao {

	/**
	 * @return the top ten scores of the game in the language
	 */
	List<ScoreBean> getHighScore(String lang, String gameName) throws DatabaseException;

	/**
	 * @return the top ten scores plus the rows around the game idGame
	 */
	List<ScoreBean> getHighScoreBy(int idGame, String lang, String gameName) throws DatabaseException;

	/**
	 * @return the id of the inserted game
	 */
	int insertInto(ScoreBean scoreBean) throws DatabaseException;
}
