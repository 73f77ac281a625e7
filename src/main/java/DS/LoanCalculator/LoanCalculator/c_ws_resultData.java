/*
 * Holds the result of one calculation: six whole-number totals from the summary call and an array
 * of month rows from the detail call. c_ws_calculator.onPostExecute fills it, and
 * f_results_payment_details reads it back through c_app.getResults to draw one table row per
 * month. Every total starts at 0 until its setter is called.
 */
package DS.LoanCalculator.LoanCalculator;

public class c_ws_resultData {
    private int TotalPayed = 0;
    private int TotalInterestRatePayed = 0;
    private int TotalInflationRatePayed = 0;
    private int PaymentAverage = 0;
    private int PaymentMinimum = 0;
    private int PaymentMaximum = 0;

    /**
     * Stays empty when no detail response was parsed.
     */
    private c_ws_recMonth[] arrRecMonths = new c_ws_recMonth[0];

    public void setTotalPayed(int totalPayed) {
        this.TotalPayed = totalPayed;
    }

    public int getTotalPayed() {
        return TotalPayed;
    }

    public void setTotalInterestRatePayed(int totalInterestRatePayed) {
        this.TotalInterestRatePayed = totalInterestRatePayed;
    }

    public int getTotalInterestRatePayed() {
        return TotalInterestRatePayed;
    }

    public void setPaymentAverage(int paymentAverage) {
        this.PaymentAverage = paymentAverage;
    }

    public int getPaymentAverage() {
        return PaymentAverage;
    }

    public void setTotalInflationRatePayed(int totalInflationRatePayed) {
        this.TotalInflationRatePayed = totalInflationRatePayed;
    }

    public int getTotalInflationRatePayed() {
        return TotalInflationRatePayed;
    }

    public void setPaymentMinimum(int paymentMinimum) {
        this.PaymentMinimum = paymentMinimum;
    }

    public int getPaymentMinimum() {
        return PaymentMinimum;
    }

    public void setPaymentMaximum(int paymentMaximum) {
        this.PaymentMaximum = paymentMaximum;
    }

    public int getPaymentMaximum() {
        return PaymentMaximum;
    }

    /**
     * Stores the given array itself, not a copy; pass an empty array rather than null, because the
     * details screen reads its length.
     */
    public void setRecMonths(c_ws_recMonth[] aArrRecMonths) {
        this.arrRecMonths = aArrRecMonths;
    }

    public c_ws_recMonth[] getRecMonths() {
        return arrRecMonths;
    }
}
