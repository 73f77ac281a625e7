// Stand-in for the calculation service CalculatorService.asmx, which can't be had here: a small
// SOAP 1.1 server on the JDK's HTTP server that computes the loan from each request. Runs and tests
// start it on a free loopback port and point the app at it through the system property loan.ws.url.
package loanservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers SOAP calls by taking the method from the SOAPAction header, stripping its quotes and
 * namespace, then parsing the body and computing the loan. Only CalculateSummary and Calculate are
 * served: the first returns just the rounded totals, the second wraps those totals in Summary and
 * adds one RecMonth record per payment. Any exception, such as a missing parameter, fewer than one
 * payment or an unknown method, becomes a SOAP fault with status 500.
 */
public class CalculatorService {
	private static final String NAMESPACE = "http://ws.loan-service.example/";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Starts the service on a free loopback port and sets loan.ws.url to its address. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/CalculatorService.asmx", CalculatorService::handle);
		server.start();
		System.setProperty("loan.ws.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/CalculatorService.asmx");
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			String method = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "")
					.replace(NAMESPACE, "");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			String result = answer(method, factory.newDocumentBuilder().parse(exchange.getRequestBody()));
			body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + result + "</"
					+ method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ e.toString().replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>";
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static String parameter(Document request, String name) {
		return request.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
	}

	private static double number(Document request, String name) {
		return Double.parseDouble(parameter(request, name));
	}

	private static String element(String name, Object value) {
		return "<" + name + ">" + value + "</" + name + ">";
	}

	/**
	 * A loan linked to inflation: each month the balance grows by the monthly inflation rate, and the
	 * equal payment for the payments left is computed anew from it.
	 */
	private static String answer(String method, Document request) {
		double initialAmount = number(request, "aDInitialAmount");
		int payments = Integer.parseInt(parameter(request, "aINumberOfPayments"));
		double yearlyRate = number(request, "aDInterestRateYearly");
		double inflationRate = number(request, "aDFactorInflationRateYearly");
		number(request, "aDFactorCurrencyRateYearly");
		number(request, "aDFactorInterestRateMinimum");
		number(request, "aDFactorInterestRateMaximum");
		boolean useInflation = Boolean.parseBoolean(parameter(request, "aBUseInflationRate"));
		if (payments < 1)
			throw new IllegalArgumentException("aINumberOfPayments must be at least 1");
		if (!method.equals("CalculateSummary") && !method.equals("Calculate"))
			throw new IllegalArgumentException("no method " + method);

		double r = yearlyRate / 100 / 12;
		double q = useInflation ? inflationRate / 100 / 12 : 0;
		double balance = initialAmount, total = 0, interest = 0, inflation = 0;
		double minimum = Double.MAX_VALUE, maximum = -Double.MAX_VALUE;
		StringBuilder months = new StringBuilder();
		for (int m = 1; m <= payments; m++) {
			double calculated = balance * (1 + q);
			int left = payments - m + 1;
			double payment = r == 0 ? calculated / left : calculated * r / (1 - Math.pow(1 + r, -left));
			double monthInterest = calculated * r;
			double remaining = calculated - (payment - monthInterest);
			months.append("<RecMonth>").append(element("dBeginAmount", balance))
					.append(element("dCalculatedBeginAmount", calculated)).append(element("dInterestRate", yearlyRate))
					.append(element("dInterest", monthInterest)).append(element("dPayment", payment))
					.append(element("dAmount", payment - monthInterest))
					.append(element("dRemainingAmount", remaining)).append("</RecMonth>");
			total += payment;
			interest += monthInterest;
			inflation += calculated - balance;
			minimum = Math.min(minimum, payment);
			maximum = Math.max(maximum, payment);
			balance = remaining;
		}
		String totals = element("TotalAmountPayed", Math.round(total)) + element("TotalInterestPayed", Math.round(interest))
				+ element("TotalInflationPayed", Math.round(inflation)) + element("PaymentAvg", Math.round(total / payments))
				+ element("PaymentMin", Math.round(minimum)) + element("PaymentMax", Math.round(maximum));
		if (method.equals("CalculateSummary"))
			return totals;
		return element("Summary", totals) + element("Details", element("Months", months));
	}
}
