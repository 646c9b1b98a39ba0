/*
 * Maps each game variant to a short code string, which getGameName returns instead of the
 * constant's name.
 */
package alredex.dao;

public enum GameName {

	TYPING_TETRIS("TT"), 
	TYPING_TETRIS_NON_POLISH_CHARS("TTNPC"), 
	SHUFFLE_TYPING_TETRIS_NON_POLISH_CHARS("STTNPC"),
	SHUFFLE_TYPING_TETRIS("STT"),
	SPEED_TYPING_TEST("SPTT");
	
	String code;
	
	GameName(String code){
		this.code = code;
	}
	
	public String getGameName(){
		return this.code;
	}
}
