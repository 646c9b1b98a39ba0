package alredex.dao;

import alredex.dao.oracle.HighScoreOracleDaoImpl;

/**
 * Base of the Oracle DAOs (connection settings alredex.oracle.*).
 */
public class BaseOracleDao extends BaseDao {

	public BaseOracleDao() {
		super("oracle");
	}

	@Override
	public HighScoreDao getHighScoreDAO() {
		return new HighScoreOracleDaoImpl();
	}
}
