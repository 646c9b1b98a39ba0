/*
 * Reads and writes rows of the MySQL high_score table for one language and game name at a time.
 * Both read methods rank rows in SQL with session user variables, sorting by score and then
 * id_game descending. Each row gets a running row number rn and a rank that repeats for tied
 * scores. getHighScore keeps the first ten rows, getHighScoreBy adds the rows around one given
 * game, and insertInto stores a new score and returns its generated id. Each method maps failures
 * to DatabaseException and releases the connection and statement in finally.
 */
package alredex.dao.mysql;

import alredex.app.Labels;
import alredex.dao.BaseMySqlDao;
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

public class HighScoreMySqlDaoImpl extends BaseMySqlDao implements HighScoreDao{


	@Override
	public List<ScoreBean> getHighScore(String lang, String gameName) throws DatabaseException {
		Connection conn = null;
		PreparedStatement pstm = null;		
		List<ScoreBean> hs = new ArrayList<ScoreBean>();
		try {
			// The inner query walks rows by score desc, id_game desc, with @rownum counting rows.
			// rank compares the previous row's score, still in @score because it is reassigned
			// later in the same select list, with this row's score: a lower score sets rank to the
			// row number, and a tie keeps the previous rank. Scores 90, 80, 80, 70 give rn 1-4 and
			// ranks 1, 2, 2, 4. Derived table r resets the variables, and the outer WHERE keeps rn
			// 1 to 10.
			String sql = "SELECT  ID_GAME,NICKNAME,GAME_DATE,SCORE,GAME_LEVEL,CORRECT_CHARS,CORRECT_WORDS,"
					+ 	 "CORRECT_CHARS_PER_MIN,CORRECT_WORDS_PER_MIN,GAME_NAME, LANG,substring(s1.rank,1,10000) as rank,s1.rn, INCORRECT_CHARS_PER_MIN,INCORRECT_WORDS_PER_MIN " +
					" FROM (SELECT " +
						  "			@rownum:=@rownum+1 as rn,"+
						  "			IF(@score>hs.score, @rownum2:=@rownum, @rownum2:=@rownum2) as rank,"+
						  "			ID_GAME,"+
						  "			NICKNAME,"+
						  "			GAME_DATE,"+
						  "			@score:=hs.score score, "+
						  "			GAME_LEVEL,"+
						  "			CORRECT_CHARS,"+
						  "			CORRECT_WORDS,"+
						  "			CORRECT_CHARS_PER_MIN,"+
						  "			CORRECT_WORDS_PER_MIN,"+
						  "			GAME_NAME, "+
						  "			LANG, INCORRECT_CHARS_PER_MIN,INCORRECT_WORDS_PER_MIN"+
						  "	FROM high_score hs, (SELECT @rownum:=0, @score:=0, @rownum2:=1)" +
						  "as  r " +
						  "	WHERE LANG = ? AND GAME_NAME = ?"+ 
						  "	order by score desc, id_game desc" +
					") as s1 WHERE rn <= 10	";
			conn = getConnection();

			pstm = conn.prepareStatement(sql);
			pstm.setString(1, lang);
			pstm.setString(2, gameName);
			ResultSet rs = pstm.executeQuery();		
			while (rs.next()) {
				// Indices follow the outer select list: 1 id, 2 nickname, 3 date, 4 score, 5
				// level, 6-9 counts and rates, 12 rank, 13 rn, 14-15 incorrect rates. Reordering
				// the SELECT means updating these.
				int correctChars = rs.getInt(6);
				int correctCharsPerMin = rs.getInt(8);
				int correctWords = rs.getInt(7);
				int correctWordsPerMin = rs.getInt(9);
				Date gameDate = rs.getDate(3);
				int gameLevel = rs.getInt(5);
				// The bean takes gameName and lang (columns 10 and 11) from the arguments, and the
				// WHERE clause makes them equal to the stored values.
				int idGame = rs.getInt(1);
				String nickname = rs.getString(2);
				int rank = rs.getInt(12);
				int rowNumber = rs.getInt(13);
				int score = rs.getInt(4);
				int incorrectCharsPerMin = rs.getInt(14);
				int incorrectWordsPerMin = rs.getInt(15);
				hs.add(new ScoreBean(correctChars, correctCharsPerMin, correctWords, correctWordsPerMin, gameDate,
						gameLevel, gameName, idGame, nickname, rank, rowNumber, score, lang, incorrectCharsPerMin, incorrectWordsPerMin));
			}

		} catch (SQLException e) {

			throw new DatabaseException(e.getMessage());
		} catch (ClassNotFoundException e) {

			throw new DatabaseException(e.getMessage());


		} finally {
			// Runs on success and after either exception, so the connection is released even when
			// the query fails.
			close(conn,pstm);
		}
		return hs;
	}



	@Override
	public List<ScoreBean> getHighScoreBy(int idGame, String lang, String gameName) throws DatabaseException {
		Connection conn = null;
		PreparedStatement pstm = null;		
		List<ScoreBean> hs = new ArrayList<ScoreBean>();
		ScoreBean scoreBean = null;
		try {
			// fullhs is the complete ranked list, and threehs takes the rn of the row whose
			// id_game equals the argument from a second, identical ranking. Comma-joining them
			// keeps rn 1-10 plus that row and its neighbours. A game at rn 15 yields rows 1-10 and
			// 14, 15, 16, thirteen in all, while one at rn 5 adds nothing beyond the top ten. If
			// the id matches no row, threehs is empty and the join returns no rows at all.
			String sql = "SELECT fullhs.id_game,"+
			       "       fullhs.nickname,"+
			       "       fullhs.game_date,"+
			       "       fullhs.score,"+
			       "       fullhs.game_level,"+
			       "       fullhs.correct_chars,"+
			       "       fullhs.correct_words,"+
			       "       fullhs.correct_chars_per_min,"+
			       "       fullhs.correct_words_per_min,"+
			       "       fullhs.game_name,"+
			       "       fullhs.lang,"+
			       "	   SUBSTRING(fullhs.rank, 1, 10000) AS rank,"+
			       "              fullhs.rn, fullhs.INCORRECT_CHARS_PER_MIN,fullhs.INCORRECT_WORDS_PER_MIN "+
			"FROM   (SELECT @rownum := @rownum + 1               AS rn,"+
			"               IF(@score > hs.score, @rownum2 := @rownum, @rownum2 := @rownum2)"+
			"               AS rank"+
			"                      ,"+
			"               id_game,"+
			"               nickname,"+
			"               game_date,"+
			"               @score := hs.score               score,"+
			"               game_level,"+
			"               correct_chars,"+
			"               correct_words,"+
			"               correct_chars_per_min,"+
			"               correct_words_per_min,"+
			"               game_name,"+
			"               lang ,INCORRECT_CHARS_PER_MIN, INCORRECT_WORDS_PER_MIN"+

			"       FROM   high_score hs,"+
			"               (SELECT @rownum := 0,"+
			"                       @score := 0,"+
			"                       @rownum2 := 1)AS r"+
			"        WHERE  lang = ?"+
			"               AND game_name = ?"+
			"        ORDER  BY score DESC,"+
			"          id_game DESC) AS fullhs,"+
			"       (SELECT rn"+
			"        FROM   (SELECT @rownum := @rownum + 1               AS rn,"+
			"               IF(@score > hs.score, @rownum2 := @rownum, @rownum2 := @rownum2)"+
			"               AS rank"+
			"                      ,"+
			"               id_game,"+
			"               nickname,"+
			"               game_date,"+
			"               @score := hs.score               score,"+
			"               game_level,"+
			"               correct_chars,"+
			"               correct_words,"+
			"               correct_chars_per_min,"+
			"               correct_words_per_min,"+
			"               game_name,"+
			"               lang"+
			"        FROM   high_score hs,"+
			"               (SELECT @rownum := 0,"+
			"                       @score := 0,"+
			"                       @rownum2 := 1)AS r"+
			"        WHERE  lang = ?"+
			"               AND game_name = ?"+
			"        ORDER  BY score DESC,"+
			"          id_game DESC) AS fullhs2"+
			"        WHERE  id_game = ?) AS threehs "+
			"WHERE  fullhs.rn IN ( 1, 2, 3, 4,"+
			"                      5, 6, 7, 8,"+
			"                      9, 10, threehs.rn - 1, threehs.rn, threehs.rn + 1 )"+
			"ORDER  BY convert(fullhs.rank,UNSIGNED),"+
			"          fullhs.id_game DESC  ";
			
			
			conn = getConnection();

			pstm = conn.prepareStatement(sql);
			// Parameters 1-2 filter fullhs and 3-4 filter the second ranking, so both rank the
			// same rows; parameter 5 picks the game whose neighbours are added.
			pstm.setString(1, lang);
			pstm.setString(2, gameName);
			pstm.setString(3, lang);
			pstm.setString(4, gameName);
			pstm.setInt(5, idGame);
			ResultSet rs = pstm.executeQuery();		
			// Rows arrive sorted by numeric rank, because the CONVERT to UNSIGNED puts 10 after 2,
			// and then by id_game descending, so the list is already in display order.
			while (rs.next()) {
				int correctChars = rs.getInt(6);
				int correctCharsPerMin = rs.getInt(8);
				int correctWords = rs.getInt(7);
				int correctWordsPerMin = rs.getInt(9);
				Date gameDate = rs.getDate(3);
				int gameLevel = rs.getInt(5);
				int resultIdGame = rs.getInt(1);
				String nickname = rs.getString(2);
				int rank = rs.getInt(12);
				int rowNumber = rs.getInt(13);
				int score = rs.getInt(4);
				int incorrectCharsPerMin = rs.getInt(14);
				int incorrectWordsPerMin = rs.getInt(15);
				// The column order matches getHighScore, so the same indices apply; resultIdGame
				// is the row's own id, not the idGame argument.
				scoreBean = new ScoreBean( correctChars, correctCharsPerMin, correctWords, correctWordsPerMin, gameDate,
						gameLevel, gameName, resultIdGame, nickname, rank, rowNumber, score, lang, incorrectCharsPerMin, incorrectWordsPerMin);
				hs.add(scoreBean);
			}

		} catch (SQLException e) {
			
			FrLogger.exception(e.getMessage());
			throw new DatabaseException(e.getMessage());
		} catch (ClassNotFoundException e) {

			throw new DatabaseException(e.getMessage());


		} finally {
			close(conn,pstm);
		}
		return hs;
	}


	@Override
	public int insertInto(ScoreBean scoreBean) throws DatabaseException {
		Connection conn = null;
		PreparedStatement pstm = null;
		int lastId=0;
		try {
			conn = getConnection();
			// With auto-commit off, the insert and the last_insert_id() read form one transaction
			// that is committed only after both succeed; any exception skips the commit.
			conn.setAutoCommit(false);
			// ID_GAME is left out of the column list so the database supplies it, and the twelve
			// placeholders map one to one onto the setters below.
			pstm = conn.prepareStatement("Insert into high_score (NICKNAME,GAME_DATE,SCORE,GAME_LEVEL,CORRECT_CHARS,CORRECT_WORDS,CORRECT_CHARS_PER_MIN,CORRECT_WORDS_PER_MIN,GAME_NAME,LANG,INCORRECT_CHARS_PER_MIN,INCORRECT_WORDS_PER_MIN) values (?,?,?,?,?,?,?,?,?,?,?,?)"); 

			pstm.setString(1, scoreBean.getNickname());
			pstm.setDate(2, scoreBean.getGameDate());
			pstm.setInt(3, scoreBean.getScore());
			pstm.setInt(4, scoreBean.getGameLevel());
			pstm.setInt(5, scoreBean.getCorrectChars());
			pstm.setInt(6, scoreBean.getCorrectWords());
			pstm.setInt(7, scoreBean.getCorrectCharsPerMin());
			pstm.setInt(8, scoreBean.getCorrectWordsPerMin());
			pstm.setString(9, scoreBean.getGameName());
			pstm.setString(10, scoreBean.getLang());
			// Beans built without the 15-argument constructor still hold -1 here, and that -1 is
			// stored.
			pstm.setInt(11, scoreBean.getIncorrectCharsPerMin());
			pstm.setInt(12, scoreBean.getIncorrectWordsPerMin());
			int numOfInserted = pstm.executeUpdate(); 

            // This DatabaseException is thrown inside the try, so the SQLException handler does
            // not catch it and it leaves the method after finally runs.
            if (numOfInserted == 0) {
               throw new DatabaseException(Labels.DATABASE_EXCEPTION_LABEL.getLabel());
            }
            
			// MySQL tracks last_insert_id() per connection, so it must run on this same conn to
			// return the id just generated.
			pstm=conn.prepareStatement("select last_insert_id(); ");             
			ResultSet rs=pstm.executeQuery();             
			// One row is expected; if none comes back, lastId stays 0 and the caller receives 0.
			while(rs.next())  
			{
				lastId = rs.getInt(1);
				FrLogger.debug("LAST INSERT ID="+lastId);
			}
			conn.commit();

		}catch (SQLException e) {
			FrLogger.exception(e.getMessage());
			throw new DatabaseException(e.getMessage());
		} catch (ClassNotFoundException e) {

			throw new DatabaseException(e.getMessage());


		} finally {
			close(conn,pstm);
		}
		// The generated id is returned but not written back into scoreBean.
		return lastId;
	}

	

	

	
	
}
