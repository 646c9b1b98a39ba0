/*
 * Holds one high-score record: the player's nickname, the date, score and level, typing
 * statistics, and the row number and rank used in listings. The DAO builds one bean per result row
 * with the 15-argument constructor, and it reads the getters when inserting a new score. Setters
 * make every field mutable, so a bean from a shorter constructor can be filled in later. The two
 * incorrect-per-minute counters start at -1 and the current-player flag starts at false.
 */
package alredex.dao.beans;

import java.sql.Date;

public class ScoreBean {
	private int rowNumber;
	private int rank;
	private int idGame;
	private String nickname;
	private Date gameDate;
	private int score;
	private int gameLevel;
	private int correctChars;
	private int correctWords;
	private int correctCharsPerMin;
	private int correctWordsPerMin;
	/**
	 * Stays -1 when the bean comes from the 13- or 5-argument constructor, and insertInto stores
	 * it unchanged, so -1 reaches the database unless a setter or the 15-argument constructor
	 * overrides it.
	 */
	private int incorrectCharsPerMin = -1;
	private int incorrectWordsPerMin = -1;
	private String gameName;
	private String lang;
	/**
	 * No constructor sets this flag, so it is false until setCurrentPlayer is called; toString
	 * reports it as isCurrent.
	 */
	private boolean currentPlayer;

	/**
	 * Delegates to the 13-argument constructor and then replaces the two -1 defaults. The argument
	 * order differs from the field order (gameName before idGame, rank before rowNumber), and most
	 * arguments are ints, so a swapped argument still compiles.
	 */
	public ScoreBean(int correctChars, int correctCharsPerMin, 	int correctWords, int correctWordsPerMin, Date gameDate, int gameLevel,
			String gameName, int idGame, String nickname, int rank,	int rowNumber, int score, String lang, int incorrectCharsPerMin, int incorrectWordsPerMin) {
		this(correctChars,correctCharsPerMin,correctWords,correctWordsPerMin,gameDate,gameLevel,gameName,idGame,nickname,rank,rowNumber,score,lang);
		this.incorrectCharsPerMin = incorrectCharsPerMin;
		this.incorrectWordsPerMin = incorrectWordsPerMin;
	}
	public ScoreBean(int correctChars, int correctCharsPerMin, 	int correctWords, int correctWordsPerMin, Date gameDate, int gameLevel,
			String gameName, int idGame, String nickname, int rank,	int rowNumber, int score, String lang) {
		super();
		this.correctChars = correctChars;
		this.correctCharsPerMin = correctCharsPerMin;
		this.correctWords = correctWords;
		this.correctWordsPerMin = correctWordsPerMin;
		this.gameDate = gameDate;
		this.gameLevel = gameLevel;
		this.gameName = gameName;
		this.idGame = idGame;
		this.nickname = nickname;
		this.rank = rank;
		this.rowNumber = rowNumber;
		this.score = score;
		this.lang = lang;
	}

	/**
	 * Fills only the listing fields: date, game name and lang stay null, the counters stay 0 and
	 * the incorrect counters stay -1.
	 */
	public ScoreBean(int rowNumber, int rank, int idGame, String nickname, int score) {
		super();
		this.rowNumber = rowNumber;
		this.rank = rank;
		this.idGame = idGame;
		this.nickname = nickname;
		this.score = score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Returns the int field widened to long, while setIdGame takes an int, so the value always
	 * fits in int range.
	 */
	public long getIdGame() {
		return idGame;
	}

	public int getScore() {
		return score;
	}

	public String getNickname() {
		return nickname;
	}

	public void setIdGame(int id_game) {
		this.idGame = id_game;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public Date getGameDate() {
		return gameDate;
	}

	public int getGameLevel() {
		return gameLevel;
	}

	public int getCorrectChars() {
		return correctChars;
	}

	public int getCorrectWords() {
		return correctWords;
	}

	public int getCorrectCharsPerMin() {
		return correctCharsPerMin;
	}

	public int getCorrectWordsPerMin() {
		return correctWordsPerMin;
	}

	public String getGameName() {
		return gameName;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public void setGameDate(Date gameDate) {
		this.gameDate = gameDate;
	}

	public void setGameLevel(int gameLevel) {
		this.gameLevel = gameLevel;
	}

	public void setCorrectChars(int correctChars) {
		this.correctChars = correctChars;
	}

	public void setCorrectWords(int correctWords) {
		this.correctWords = correctWords;
	}

	public void setCorrectCharsPerMin(int correctCharsPerMin) {
		this.correctCharsPerMin = correctCharsPerMin;
	}

	public void setCorrectWordsPerMin(int correctWordsPerMin) {
		this.correctWordsPerMin = correctWordsPerMin;
	}

	public int getIncorrectWordsPerMin() {
		return incorrectWordsPerMin;
	}

	public void setIncorrectWordsPerMin(int incorrectWordsPerMin) {
		this.incorrectWordsPerMin = incorrectWordsPerMin;
	}

	public int getIncorrectCharsPerMin() {
		return incorrectCharsPerMin;
	}

	public void setIncorrectCharsPerMin(int incorrectCharsPerMin) {
		this.incorrectCharsPerMin = incorrectCharsPerMin;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	public boolean isCurrentPlayer() {
		return currentPlayer;
	}
	public void setCurrentPlayer(boolean currentPlayer) {
		this.currentPlayer = currentPlayer;
	}
	/**
	 * Joins six fields, each followed by a colon including the last, e.g.
	 * rowNumber=1:rank=1:idGame=7:nickname=abc:score=120:isCurrent=false: , and leaves out the
	 * statistics, date, game name and lang.
	 */
	@Override
	public String toString() {
		String separator=":";
        String retVal = "";
        retVal += "rowNumber="+this.rowNumber+separator;
        retVal += "rank="+this.rank+separator;
        retVal += "idGame="+this.idGame+separator;
        retVal += "nickname="+this.nickname+separator;
        retVal += "score="+this.score+separator;
        retVal += "isCurrent="+this.currentPlayer+separator;
        return retVal;
	}

	
}
