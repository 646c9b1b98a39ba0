package alredex.dao;

/**
 * Hands out the base DAO of the database in use: "MySql" (the default) or "Oracle".
 */
public class DaoFactory {

	public static final String MYSQL = "MySql";
	public static final String ORACLE = "Oracle";

	private static DaoFactory instance = null;

	private String actualDB = MYSQL;

	public static synchronized DaoFactory getInstance() {
		if (instance == null) {
			instance = new DaoFactory();
		}
		return instance;
	}

	public void setActualDB(String actualDB) {
		this.actualDB = actualDB;
	}

	public BaseDao getActualBaseDao() {
		if (ORACLE.equals(actualDB)) {
			return new BaseOracleDao();
		}
		return new BaseMySqlDao();
	}
}
