/** Stand-in for the UC game SDK's game parameters (not the real SDK): the game id. */
package cn.uc.gamesdk.open;

public class GameParamInfo {
	private int gameId;

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		return "GameParamInfo{gameId=" + gameId + "}";
	}
}
