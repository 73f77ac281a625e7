/*
 * Carries the eight loan inputs as strings and can be packed into a Parcel to pass between Android
 * components. Each starts as "0", except the inflation flag, which starts as "true".
 * c_ws_calculator reads the getters and sends each string unchanged as a SOAP parameter.
 * writeToParcel and readFromParcel must keep the fields in the same order, because a Parcel stores
 * values by position, not by name. CREATOR rebuilds instances through the Parcel constructor.
 */
package DS.LoanCalculator.LoanCalculator;

import android.os.Parcel;
import android.os.Parcelable;

public class c_ws_requestData implements Parcelable {

	private String InitialAmount = "0";
	private String NumberOfPayments = "0";
	private String InterestRateyearly = "0";
	private String FactorInflationRateYearly = "0";
	private String FactorCurrencyRateYearly = "0";
	private String FactorInterestRateMinimum = "0";
	private String FactorInterestRateMaximum = "0";
	private String UseInflationRate = "true";

	public c_ws_requestData() {
	}

	/**
	 * Used by CREATOR; fills the fields in the order writeToParcel wrote them.
	 */
	public c_ws_requestData(Parcel in) {
		readFromParcel(in);
	}

	public void setInitialAmount(String initialAmount) {
		this.InitialAmount = initialAmount;
	}

	public String getInitialAmount() {
		return InitialAmount;
	}

	public void setNumberOfPayments(String numberOfPayments) {
		NumberOfPayments = numberOfPayments;
	}

	public String getNumberOfPayments() {
		return NumberOfPayments;
	}

	public void setInterestRateyearly(String interestRateyearly) {
		this.InterestRateyearly = interestRateyearly;
	}

	public String getInterestRateyearly() {
		return InterestRateyearly;
	}

	public void setFactorInflationRateYearly(String factorInflationRateYearly) {
		this.FactorInflationRateYearly = factorInflationRateYearly;
	}

	public String getFactorInflationRateYearly() {
		return FactorInflationRateYearly;
	}

	public void setFactorCurrencyRateYearly(String factorCurrencyRateYearly) {
		this.FactorCurrencyRateYearly = factorCurrencyRateYearly;
	}

	public String getFactorCurrencyRateYearly() {
		return FactorCurrencyRateYearly;
	}

	public void setFactorInterestRateMinimum(String factorInterestRateMinimum) {
		this.FactorInterestRateMinimum = factorInterestRateMinimum;
	}

	public String getFactorInterestRateMinimum() {
		return FactorInterestRateMinimum;
	}

	public void setFactorInterestRateMaximum(String factorInterestRateMaximum) {
		this.FactorInterestRateMaximum = factorInterestRateMaximum;
	}

	public String getFactorInterestRateMaximum() {
		return FactorInterestRateMaximum;
	}

	public void setUseInflationRate(String useInflationRate) {
		this.UseInflationRate = useInflationRate;
	}

	public String getUseInflationRate() {
		return UseInflationRate;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(InitialAmount);
		dest.writeString(NumberOfPayments);
		dest.writeString(InterestRateyearly);
		dest.writeString(FactorInflationRateYearly);
		dest.writeString(FactorCurrencyRateYearly);
		dest.writeString(FactorInterestRateMinimum);
		dest.writeString(FactorInterestRateMaximum);
		dest.writeString(UseInflationRate);
	}

	/**
	 * Android finds this through the static field named CREATOR, so the name must stay as it is.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public c_ws_requestData createFromParcel(Parcel in) {
			return new c_ws_requestData(in);
		}

		@Override
		public c_ws_requestData[] newArray(int size) {
			return new c_ws_requestData[size];
		}
	};

	/**
	 * readString returns null where null was written, so a field set to null comes back null after
	 * a round trip rather than as its default.
	 */
	private void readFromParcel(Parcel in) {
		InitialAmount = in.readString();
		NumberOfPayments = in.readString();
		InterestRateyearly = in.readString();
		FactorInflationRateYearly = in.readString();
		FactorCurrencyRateYearly = in.readString();
		FactorInterestRateMinimum = in.readString();
		FactorInterestRateMaximum = in.readString();
		UseInflationRate = in.readString();
	}
}
