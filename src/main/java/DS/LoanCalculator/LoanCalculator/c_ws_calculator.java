/*
 * Runs the two SOAP calls of the loan service off the UI thread and turns their answers into a
 * c_ws_resultData for the calling activity. execute must be given the lc_main activity first and a
 * c_ws_requestData second. doInBackground sends the same eight parameters first to the summary
 * method, then to the detail method, and keeps each response in a field. Progress steps 0 to 4 go
 * to updateStatus, with 1 to 4 repeated for the second call. onPostExecute runs on the UI thread,
 * reads both stored responses and passes the request plus the filled result, or null after a
 * transport error, to updateResults.
 */
package DS.LoanCalculator.LoanCalculator;

import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class c_ws_calculator extends AsyncTask<Object, Integer, Integer> {

	/**
	 * Set in doInBackground from the first execute argument and used later by the UI-thread
	 * callbacks; both callbacks only run after that assignment, since progress is published after
	 * it and onPostExecute follows doInBackground.
	 */
	private lc_main mainActivity;

	/**
	 * Method names of the service; each is used both to build the request object and, appended to
	 * NAMESPACE, as the SOAP action.
	 */
	private String METHOD_NAME_CALC_SUM = "CalculateSummary";
	private String METHOD_NAME_CALC_DETAILS = "Calculate";
	private String NAMESPACE = "http://ws.loan-service.example/";
	// The system property loan.ws.url, when set, points the app at another copy of the service.
	private String URL = System.getProperty("loan.ws.url", "http://ws.loan-service.example/CalculatorService.asmx");
	/**
	 * The action is the namespace with the method name appended directly, because the namespace
	 * already ends in a slash.
	 */
	private String SOAP_ACTION_SUM = NAMESPACE + METHOD_NAME_CALC_SUM;
	private String SOAP_ACTION_DETAILS = NAMESPACE + METHOD_NAME_CALC_DETAILS;

	/**
	 * Kept in fields because onPostExecute reads them on the UI thread after doInBackground has
	 * returned; each stays null if its call came back as a SOAP fault.
	 */
	private SoapObject soResultSum = null;
	private SoapObject soResultDetails = null;

	/**
	 * Taken from the second execute argument and handed back unchanged to updateResults in both
	 * outcomes of onPostExecute.
	 */
	private c_ws_requestData fReqData = null;

	// Parameternamen
	private String cstParInitialAmount = "aDInitialAmount";
	private String cstParNumberOfPayments = "aINumberOfPayments";
	private String cstParInterestRateYearly = "aDInterestRateYearly";
	private String cstParFactorInflationRateYearly = "aDFactorInflationRateYearly";
	private String cstParFactorCurrencyRateYearly = "aDFactorCurrencyRateYearly";
	private String cstParFactorInterestRateMinimum = "aDFactorInterestRateMinimum";
	private String cstParFactorInterestRateMaximum = "aDFactorInterestRateMaximum";
	private String cstParUseInflationRate = "aBUseInflationRate";

	// Ergebnisnamen Summary
	private String cstResTotalAmountPayed = "TotalAmountPayed";
	/**
	 * Property names read from the summary response; each value is parsed as an int in
	 * onPostExecute.
	 */
	private String cstResTotalInterestPayed = "TotalInterestPayed";
	private String cstResTotalInflationPayed = "TotalInflationPayed";
	private String cstResPaymentAverage = "PaymentAvg";
	private String cstResPaymentMinimum = "PaymentMin";
	private String cstResPaymentMaximum = "PaymentMax";

	// Ergebnisnamen Details
	private String cstResDetAmount = "dAmount";
	/**
	 * Property names read from every month record of the detail response; each value is parsed as
	 * a double.
	 */
	private String cstResDetBeginAmount = "dBeginAmount";
	private String cstResDetInterestRate = "dInterestRate";
	private String cstResDetCalculatedBeginAmount = "dCalculatedBeginAmount";
	private String cstResDetInterest = "dInterest";
	private String cstResDetPayment = "dPayment";
	private String cstResDetRemainingAmount = "dRemainingAmount";

	@Override
	protected Integer doInBackground(Object... params) {
		// The casts fix the argument order of execute: the activity first, the request data
		// second; any other order throws ClassCastException here.
		mainActivity = (lc_main) params[0];
		fReqData = (c_ws_requestData) params[1];
		// On success the activity sees the status sequence 0,1,2,3,4,1,2,3,4.
		publishProgress(0);

		// ------------------------------------
		// Summarized Calculation
		// ------------------------------------
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CALC_SUM);

		// The values are the strings stored in c_ws_requestData, sent without conversion to
		// numbers.
		request.addProperty(cstParInitialAmount, fReqData.getInitialAmount());
		request.addProperty(cstParNumberOfPayments, fReqData.getNumberOfPayments());
		request.addProperty(cstParInterestRateYearly, fReqData.getInterestRateyearly());
		request.addProperty(cstParFactorInflationRateYearly, fReqData.getFactorInflationRateYearly());
		request.addProperty(cstParFactorCurrencyRateYearly, fReqData.getFactorCurrencyRateYearly());
		request.addProperty(cstParFactorInterestRateMinimum, fReqData.getFactorInterestRateMinimum());
		request.addProperty(cstParFactorInterestRateMaximum, fReqData.getFactorInterestRateMaximum());
		request.addProperty(cstParUseInflationRate, fReqData.getUseInflationRate());
		publishProgress(1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet switches ksoap2 to the encoding that .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		publishProgress(2);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// A transport or parse error ends the task with 0, so onPostExecute reports the failure.
			androidHttpTransport.call(SOAP_ACTION_SUM, envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return 0;
		}
		publishProgress(3);

		try {
			// A SOAP fault is printed and leaves soResultSum null, and the task still goes on to
			// the detail call.
			soResultSum = (SoapObject) envelope.getResponse();
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		publishProgress(4);

		// ------------------------------------
		// Detail Calculation
		// ------------------------------------
		request = new SoapObject(NAMESPACE, METHOD_NAME_CALC_DETAILS);

		// Same eight parameters as the summary request; a fresh request, envelope and transport
		// keep this call apart from the summary response.
		request.addProperty(cstParInitialAmount, fReqData.getInitialAmount());
		request.addProperty(cstParNumberOfPayments, fReqData.getNumberOfPayments());
		request.addProperty(cstParInterestRateYearly, fReqData.getInterestRateyearly());
		request.addProperty(cstParFactorInflationRateYearly, fReqData.getFactorInflationRateYearly());
		request.addProperty(cstParFactorCurrencyRateYearly, fReqData.getFactorCurrencyRateYearly());
		request.addProperty(cstParFactorInterestRateMinimum, fReqData.getFactorInterestRateMinimum());
		request.addProperty(cstParFactorInterestRateMaximum, fReqData.getFactorInterestRateMaximum());
		request.addProperty(cstParUseInflationRate, fReqData.getUseInflationRate());
		// Progress starts again at 1 for the second call.
		publishProgress(1);

		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		publishProgress(2);

		androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION_DETAILS, envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return 0;
		}
		publishProgress(3);

		try {
			soResultDetails = (SoapObject) envelope.getResponse();
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		publishProgress(4);

		// 1 when both calls got an answer; 0 (above) when one of them failed.
		return 1;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Runs on the UI thread, so updateStatus may touch views.
		mainActivity.updateStatus(progress[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// A failed call hands on no results, so the activity shows the error instead.
		if (result == 0) {
			mainActivity.updateResults(fReqData, null);
			return;
		}
		// Fields not set below keep the defaults of c_ws_resultData: zeros and an empty month
		// array.
		c_ws_resultData resData = new c_ws_resultData();

		// ------------------------------------
		// Summary
		// ------------------------------------
		if (soResultSum != null) {
			// Each summary value arrives as text and is parsed with new Integer, so the service
			// must send whole-number strings.
			resData.setTotalPayed(new Integer(soResultSum.getProperty(cstResTotalAmountPayed).toString()));
			resData.setTotalInterestRatePayed(new Integer(soResultSum.getProperty(cstResTotalInterestPayed).toString()));
			resData.setTotalInflationRatePayed(new Integer(soResultSum.getProperty(cstResTotalInflationPayed).toString()));
			resData.setPaymentAverage(new Integer(soResultSum.getProperty(cstResPaymentAverage).toString()));
			resData.setPaymentMinimum(new Integer(soResultSum.getProperty(cstResPaymentMinimum).toString()));
			resData.setPaymentMaximum(new Integer(soResultSum.getProperty(cstResPaymentMaximum).toString()));
		}

		// ------------------------------------
		// Details
		// ------------------------------------
		if (soResultDetails != null) {
			// The month records sit two levels down: the response's second property (index 1),
			// then that object's first property (index 0), whose children are the month entries;
			// for example 12 children there give an array of 12.
			SoapObject soRecMonths = (SoapObject) ((SoapObject) soResultDetails.getProperty(1)).getProperty(0);
			c_ws_recMonth[] recMonths = new c_ws_recMonth[soRecMonths.getPropertyCount()];

			for (int i = 0; i < recMonths.length; i++) {
				SoapObject soRecMonth = (SoapObject) soRecMonths.getProperty(i);
				c_ws_recMonth recMonth = new c_ws_recMonth();

				// Each field is read by name, so the order of children inside a record does not
				// matter; values are kept unrounded here and rounded only when shown.
				recMonth.setAmount(Double.parseDouble(soRecMonth.getProperty(cstResDetAmount).toString()));
				recMonth.setBeginAmount(Double.parseDouble(soRecMonth.getProperty(cstResDetBeginAmount).toString()));
				recMonth.setCalculatedBeginAmount(Double.parseDouble(soRecMonth.getProperty(cstResDetCalculatedBeginAmount).toString()));
				recMonth.setInterest(Double.parseDouble(soRecMonth.getProperty(cstResDetInterest).toString()));
				recMonth.setInterestRate(Double.parseDouble(soRecMonth.getProperty(cstResDetInterestRate).toString()));
				recMonth.setPayment(Double.parseDouble(soRecMonth.getProperty(cstResDetPayment).toString()));
				recMonth.setRemainingAmount(Double.parseDouble(soRecMonth.getProperty(cstResDetRemainingAmount).toString()));
				recMonths[i] = recMonth;
			}
			resData.setRecMonths(recMonths);
		}
		// Also called when the service answered with faults; then totals stay 0 and the months stay empty.
		mainActivity.updateResults(fReqData, resData);
	}
}
