/*
 * Service layer over the high score DAO: every public method first runs SecurityManager's
 * permission check and fetches the DAO through DaoFactory; the read methods pass the language from
 * Labels.getLang(). insertAndGetHsWithPlayerScore chains an insert with a ranked lookup of the row
 * just stored.
 */
package alredex.service;

import alredex.app.Labels;
import alredex.dao.DaoFactory;
import alredex.dao.HighScoreDao;
import alredex.dao.beans.ScoreBean;
import alredex.dao.exceptions.DatabaseException;
import alredex.dao.exceptions.SocketSecurityException;
import alredex.ui.commons.SecurityManager;

import java.util.List;

public class HighScoreServiceImpl implements HighScoreService {

	@Override
	public List<ScoreBean> getTop10HighScore(String gameName)
			throws SocketSecurityException, DatabaseException {
 
		SecurityManager.getInstance().checkPermission();
		HighScoreDao hs = DaoFactory.getInstance().getActualBaseDao().getHighScoreDAO();
		List<ScoreBean> retValue = hs.getHighScore(Labels.getLang(), gameName);
		
		return retValue;
	}

	@Override
	public List<ScoreBean> getHSwithPlayerScore(int gameId, String gameName)
			throws SocketSecurityException, DatabaseException{
		
		SecurityManager.getInstance().checkPermission();
		HighScoreDao hs = DaoFactory.getInstance().getActualBaseDao().getHighScoreDAO();
		List<ScoreBean> retValue = hs.getHighScoreBy(gameId, Labels.getLang(), gameName);
		
		//mark the current player's score
		for(ScoreBean sb:retValue){
			// Only the first bean with the given id is flagged, since getHighScoreBy returns each
			// position once.
			if(sb.getIdGame() == gameId){
              sb.setCurrentPlayer(true);
              break;
			}
			
		}
		
		return retValue;
	}

	@Override
	public int insertScore(ScoreBean sb)
			throws SocketSecurityException, DatabaseException {
		
		SecurityManager.getInstance().checkPermission();
		
		HighScoreDao hsd = DaoFactory.getInstance().getActualBaseDao().getHighScoreDAO();
		int insertedId = hsd.insertInto(sb);
		
		return insertedId;
	}
	
	@Override
	public List<ScoreBean> insertAndGetHsWithPlayerScore(ScoreBean sb)
			throws SocketSecurityException, DatabaseException {
		
		// The id comes from the sequence, so the lookup finds the row just inserted; the
		// permission check runs once in each of the two calls.
		int insertedId = insertScore(sb);
		List<ScoreBean> hsList = getHSwithPlayerScore(insertedId, sb.getGameName());	
		return hsList;
	}

}
