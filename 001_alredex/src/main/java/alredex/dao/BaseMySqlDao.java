package alredex.dao;

import alredex.dao.mysql.HighScoreMySqlDaoImpl;

/**
 * Base of the MySQL DAOs (connection settings alredex.mysql.*).
 */
public class BaseMySqlDao extends BaseDao {

	public BaseMySqlDao() {
		super("mysql");
	}

	@Override
	public HighScoreDao getHighScoreDAO() {
		return new HighScoreMySqlDaoImpl();
	}
}
