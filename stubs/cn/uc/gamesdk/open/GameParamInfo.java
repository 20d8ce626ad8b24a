package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's init parameters; kept as given for a run to read.
 */
public class GameParamInfo {
	public int cpId;
	public int gameId;
	public boolean enablePayHistory;
	public boolean enableUserChange;
	public UCOrientation orientation;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setEnablePayHistory(boolean enable) {
		this.enablePayHistory = enable;
	}

	public void setEnableUserChange(boolean enable) {
		this.enableUserChange = enable;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}
}
