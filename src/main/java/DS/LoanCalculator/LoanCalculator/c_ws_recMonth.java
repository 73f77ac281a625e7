/*
 * Holds one month row of the detail calculation as seven doubles; c_ws_calculator fills it from a
 * month record of the service, and the details screen reads it, rounding each value for display.
 * All fields start at 0 until set.
 */
package DS.LoanCalculator.LoanCalculator;

public class c_ws_recMonth{
	private double dAmount;
	private double dBeginAmount;
	/**
	 * The details screen shows this value in its Begin amount column; dBeginAmount and
	 * dInterestRate are stored but not shown there.
	 */
	private double dCalculatedBeginAmount;
	private double dInterest;
	private double dInterestRate;
	private double dPayment;
	private double dRemainingAmount;

	public void setInterestRate(double aInterestRate) {
		dInterestRate = aInterestRate;
	}

	public double getInterestRate() {
		return dInterestRate;
	}

	public void setBeginAmount(double aBeginAmount) {
		dBeginAmount = aBeginAmount;
	}

	public double getBeginAmount() {
		return dBeginAmount;
	}

	public void setCalculatedBeginAmount(double aCalculatedBeginAmount) {
		dCalculatedBeginAmount = aCalculatedBeginAmount;
	}

	public double getCalculatedBeginAmount() {
		return dCalculatedBeginAmount;
	}

	public void setAmount(double aAmount) {
		dAmount = aAmount;
	}

	public double getAmount() {
		return dAmount;
	}

	public void setInterest(double aInterest) {
		dInterest = aInterest;
	}

	public double getInterest() {
		return dInterest;
	}

	public void setPayment(double aPayment) {
		dPayment = aPayment;
	}

	public double getPayment() {
		return dPayment;
	}

	public void setRemainingAmount(double aRemainingAmount) {
		dRemainingAmount = aRemainingAmount;
	}

	public double getRemainingAmount() {
		return dRemainingAmount;
	}
}
