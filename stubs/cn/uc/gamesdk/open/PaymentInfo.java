package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's payment request; kept as given for a run to read.
 */
public class PaymentInfo {
	public String customInfo;
	public String roleId;
	public String roleName;
	public String grade;
	public float amount;
	public String transactionNumCP;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}
}
