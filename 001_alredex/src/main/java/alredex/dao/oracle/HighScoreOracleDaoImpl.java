/*
 * Reads and writes the high_score table in Oracle, turning each result row into a ScoreBean. Both
 * read queries rank the rows of one language and game twice: rank() gives tied scores the same
 * rank, while row_number() gives each row a distinct position, with ties going to the higher
 * id_game first. getHighScore keeps positions 1 to 10, and getHighScoreBy also keeps the positions
 * around one game. insertInto takes an id from HIGH_SCORE_SEQ before inserting, so the caller can
 * find that row later. Each method opens its own connection through getConnection, releases it
 * with close in finally, and turns SQL or driver-loading errors into DatabaseException.
 */
package alredex.dao.oracle;

import alredex.app.Labels;
import alredex.dao.BaseOracleDao;
import alredex.dao.HighScoreDao;
import alredex.dao.beans.ScoreBean;
import alredex.dao.exceptions.DatabaseException;
import alredex.ui.commons.FrLogger;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HighScoreOracleDaoImpl extends BaseOracleDao implements HighScoreDao {

	
	/**
	 * Filtering on rn rather than rank caps the list at ten rows even when scores tie at the tenth
	 * place; when no rows match, the list is empty, never null.
	 */
	@Override
	public List<ScoreBean> getHighScore(String lang, String gameName) throws DatabaseException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ScoreBean> listOfScore = new ArrayList<ScoreBean>();
		
		
		try {
			// Example: scores 90, 80, 80, 70 get rank 1, 2, 2, 4 and rn 1, 2, 3, 4, with the 80 of
			// the higher id_game taking rn 2.
			String sql = "SELECT  ID_GAME,NICKNAME,GAME_DATE,SCORE,GAME_LEVEL,CORRECT_CHARS,CORRECT_WORDS,CORRECT_CHARS_PER_MIN," +
					"CORRECT_WORDS_PER_MIN,GAME_NAME, LANG,rank,rn,INCORRECT_CHARS_PER_MIN,INCORRECT_WORDS_PER_MIN FROM ( "+
			"	SELECT hs.*, rank() over (order by SCORE DESC) AS rank , "+
			" 			row_number() over (order by score DESC, hs.id_game desc) AS rn  "+
			"	FROM high_score hs  "+
			"	WHERE LANG = ? AND GAME_NAME = ?)  "+
			"WHERE rn <= 10";
		
			
			//Get connection...
			connection = getConnection();
			ps = connection.prepareStatement(sql);
			ps.setString(1, lang);
			ps.setString(2, gameName);
			
			rs = ps.executeQuery();
			
			
			
			
			while (rs.next()) {
				// Indexes follow the SELECT list: 1 to 9 are ID_GAME through
				// CORRECT_WORDS_PER_MIN, 12 is rank, 13 is rn, and 14 and 15 are the incorrect
				// rates. GAME_NAME and LANG (10, 11) are not read, because the WHERE clause makes
				// them equal to the arguments handed to the bean.
				int correctChars = rs.getInt(6);
				int corrCPM = rs.getInt(8);
				int correctWords = rs.getInt(7);
				int corrWPM = rs.getInt(9);
				Date gameDate = rs.getDate(3);
				int gameLevel = rs.getInt(5);
				int idGame = rs.getInt(1);
				String nickName = rs.getString(2);
				int rank = rs.getInt(12);
				int rn = rs.getInt(13);
				int score = rs.getInt(4);
				int incorrCPM = rs.getInt(14);
				int incorrWPM = rs.getInt(15);
				
			
				listOfScore.add(new ScoreBean(correctChars, corrCPM, correctWords, corrWPM, 
											gameDate, gameLevel, gameName, 
											idGame, nickName, rank, rn, score, lang,
											incorrCPM, incorrWPM));

			}

	} catch ( SQLException se ) {
		throw new DatabaseException(se.getMessage());
	}catch(ClassNotFoundException ce){
		throw new DatabaseException(ce.getMessage());
	}
	finally {
		close(connection, ps);
	}
	return listOfScore;
	}

	/**
	 * Returns positions 1 to 10 plus the positions just before, at and after gameId's. If the game
	 * is at rn 15, the rows are rn 1–10 and 14–16; at rn 11 the IN list repeats 10, so rows 1–12
	 * come back once each. If gameId has no row for this language and game, threehs is empty and
	 * the join returns nothing.
	 */
	@Override
	public List<ScoreBean> getHighScoreBy(int gameId, String lang, String gameName) throws DatabaseException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ScoreBean> listOfScore = new ArrayList<ScoreBean>();
		
		String sql = null;
		

		try {
			// threehs repeats the same window definitions as fullhs so that its rn names a
			// position in fullhs; the final ORDER BY on rank, then id_game descending, follows the
			// rn order.
			sql = "SELECT fullhs.ID_GAME,fullhs.NICKNAME,fullhs.GAME_DATE,fullhs.SCORE,fullhs.GAME_LEVEL,fullhs.CORRECT_CHARS,fullhs.CORRECT_WORDS," +
					"fullhs.CORRECT_CHARS_PER_MIN,fullhs.CORRECT_WORDS_PER_MIN,fullhs.GAME_NAME, fullhs.LANG,fullhs.rank,fullhs.rn,fullhs.INCORRECT_CHARS_PER_MIN,"+
					"fullhs.INCORRECT_WORDS_PER_MIN "+
							"FROM  "+
							"(SELECT hs.*," +
							"rank() over (order by hs.SCORE DESC) AS rank ,"+
							"row_number() over (order by hs.score DESC, hs.id_game desc) AS rn "+
					    "FROM high_score hs "+
					    "WHERE LANG = ?  AND GAME_NAME = ?) fullhs, "+
					 " ( SELECT rn "+
					    "FROM    (SELECT hs.*, "+
					      " rank() over (order by hs.SCORE DESC)  "+
					      " AS rank , "+
					      " row_number() over (order by hs.score DESC, hs.id_game desc) AS rn  "+
					      " FROM high_score hs "+
					     "WHERE LANG = ?  AND GAME_NAME = ?  ) "+
					    "WHERE id_game = ?  ) threehs "+
					"WHERE fullhs.rn IN (1,2,3,4,5,6,7,8,9,10,threehs.rn -1, threehs.rn, threehs.rn +1)"+
					"ORDER BY fullhs.rank , fullhs.id_game desc";

			connection = getConnection();
			ps = connection.prepareStatement(sql);
			// Placeholders 1–2 filter fullhs, 3–4 filter the inner ranking, and 5 picks the
			// player's game.
			ps.setString(1, lang);
			ps.setString(2, gameName);
			ps.setString(3, lang);
			ps.setString(4, gameName);
			ps.setInt(5, gameId);
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				int correctChars = rs.getInt(6);
				int corrCPM = rs.getInt(8);
				int correctWords = rs.getInt(7);
				int corrWPM = rs.getInt(9);
				Date gameDate = rs.getDate(3);
				int gameLevel = rs.getInt(5);
				int idGame = rs.getInt(1);
				String nickName = rs.getString(2);
				int rank = rs.getInt(12);
				int rn = rs.getInt(13);
				int score = rs.getInt(4);
				int incorrCPM = rs.getInt(14);
				int incorrWPM = rs.getInt(15);
				
				
				listOfScore.add(new ScoreBean(correctChars, corrCPM, correctWords,
						corrWPM, gameDate, gameLevel, gameName, idGame,
						nickName, rank, rn, score, lang, incorrCPM, incorrWPM));

			}

	} catch ( SQLException se ) {
		FrLogger.exception(se.getMessage());
		throw new DatabaseException(se.getMessage());
	}catch(ClassNotFoundException ce){
		throw new DatabaseException(ce.getMessage());
	}
	finally {
		
		close(connection, ps);
	}
	return listOfScore;
	}

	/**
	 * Runs two statements on one connection: the sequence query, then the insert using that id,
	 * which is returned so getHighScoreBy can locate the new row.
	 */
	@Override
	public int insertInto(ScoreBean sb) throws DatabaseException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int returnNewID = 0;
		
		try {
			connection = getConnection();
			
			String sql = "Insert into HIGH_SCORE (ID_GAME,NICKNAME,GAME_DATE,SCORE,GAME_LEVEL,CORRECT_CHARS,CORRECT_WORDS,CORRECT_CHARS_PER_MIN,CORRECT_WORDS_PER_MIN,GAME_NAME,LANG,INCORRECT_CHARS_PER_MIN,INCORRECT_WORDS_PER_MIN) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			ps = connection.prepareStatement("select HIGH_SCORE_SEQ.NEXTVAL from DUAL ");

			rs = ps.executeQuery();
			while(rs.next()) {
				returnNewID = rs.getInt(1);  

			}
			
			ps = connection.prepareStatement(sql);
			ps.setInt(1, returnNewID);
			ps.setString(2, sb.getNickname());
			ps.setDate(3, sb.getGameDate());
			ps.setInt(4, sb.getScore());
			ps.setInt(5, sb.getGameLevel());
			ps.setInt(6, sb.getCorrectChars());
			ps.setInt(7, sb.getCorrectWords());
			ps.setInt(8, sb.getCorrectCharsPerMin());
			ps.setInt(9, sb.getCorrectWordsPerMin());
			ps.setString(10, sb.getGameName());
			ps.setString(11, sb.getLang());
			ps.setInt(12, sb.getIncorrectCharsPerMin());
			ps.setInt(13, sb.getIncorrectWordsPerMin());
	
			int updated = ps.executeUpdate();

   		    // A zero row count is reported as a DatabaseException with a localized label.
   		    if ( updated == 0 ) {
		        throw new DatabaseException(Labels.DATABASE_EXCEPTION_LABEL.getLabel());
		    }
			
		} catch ( SQLException se ) {
			FrLogger.exception(se.getMessage());
			throw new DatabaseException(se.getMessage());
		}catch(ClassNotFoundException ce){
			throw new DatabaseException(ce.getMessage());
		}
		finally {
			close(connection, ps);
		}
		return returnNewID;
	}

}
