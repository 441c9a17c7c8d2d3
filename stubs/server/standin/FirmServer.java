/*
 * Stand-in for the firm's two servers, which can't be had here: the sign-in service (POST
 * /Operator, which ReadJson.PostData calls) and the SOAP web service whose URL the sign-in hands
 * back (one endpoint, /Service.asmx; methods told apart by the body element's name). Plain JDK.
 * Its data lives in memory, seeded from firm-data.xml beside this file, and every reply is
 * computed from that data and the request. Run alone: java -cp target/test-classes standin.FirmServer PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FirmServer {
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String[] EVRAK = {"TakipNo", "TakipSeri", "Barkod", "IrsaliyeNo", "ZimmetNo", "GonTarih", "Gonderen", "Alici", "TeslimAlan", "TeslimTarih"};

	public final Element data;
	private final HttpServer server;

	public FirmServer(int port) throws Exception {
		data = parse(FirmServer.class.getResourceAsStream("firm-data.xml").readAllBytes()).getDocumentElement();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Operator", this::signIn);
		server.createContext("/Service.asmx", this::soap);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Sign-in: " + new FirmServer(Integer.parseInt(args[0])).url() + "/Operator");
	}

	public String url() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The first element named tag whose attribute has the value, or null. */
	public Element find(String tag, String attribute, String value) {
		for (Element element : list(data, tag)) {
			if (element.getAttribute(attribute).equals(value)) return element;
		}
		return null;
	}

	/** Body: the form ActionJson=...&UserCode=...&UserPassword=..., URL-encoded. */
	private void signIn(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
		}
		Element found = find("user", "code", form.get("UserCode"));
		boolean ok = found != null && found.getAttribute("password").equals(form.get("UserPassword"));
		Object[] values = {"", "", "", "", "", "", "", 1, "Kullanıcı adı veya şifre hatalı"};
		if (ok) {
			values = new Object[] {url() + "/Service.asmx", found.getAttribute("companyType"), found.getAttribute("cari"), found.getAttribute("depo"),
					found.getAttribute("yetki"), found.getAttribute("surname"), found.getAttribute("name"), 0, ""};
		}
		reply(exchange, 200, "application/json", String.format("{\"MethodName\":\"DoMobileLogin\",\"Result\":{\"WebService\":\"%s\","
				+ "\"CompanyType\":\"%s\",\"CariCode\":\"%s\",\"DepoCode\":\"%s\",\"YetkiTipi\":\"%s\",\"Surname\":\"%s\",\"Name\":\"%s\"},"
				+ "\"ErrorValue\":%d,\"ErrorMessage\":\"%s\"}", values));
	}

	private void soap(HttpExchange exchange) throws IOException {
		try {
			Element call = children(first(parse(exchange.getRequestBody().readAllBytes()).getDocumentElement(), "Body")).get(0);
			Map<String, String> in = new HashMap<>();
			for (Element parameter : children(call)) in.put(parameter.getLocalName(), parameter.getTextContent().trim());
			String method = call.getLocalName();
			String result = call(method, in);
			reply(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><"
					+ method + "Result>" + result + "</" + method + "Result></" + method + "Response>"));
		} catch (Exception e) {
			reply(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ xml(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>"));
		}
	}

	/** The result element's content: escaped JSON text, or elements. */
	private String call(String method, Map<String, String> in) throws ParseException {
		switch (method) {
		case "CariBakiye": {
			BigDecimal balance = BigDecimal.ZERO;
			for (Element movement : list(account(in), "movement")) {
				balance = balance.add(new BigDecimal(movement.getAttribute("debt"))).subtract(new BigDecimal(movement.getAttribute("credit")));
			}
			return xml(json(List.of(balance), b -> object("Bakiye", b.toPlainString())));
		}
		case "CariHareket":
			return xml(json(between(list(account(in), "movement"), in), m -> object("Tarih", m.getAttribute("date"), "Aciklama", m.getAttribute("text"),
					"Borc", m.getAttribute("debt"), "Alacak", m.getAttribute("credit"), "Kontrol", number(m, "control"))));
		case "IhracatSevkiyatListesi":
			return xml(json(between(list(account(in), "export"), in), e -> object("Gonderen", e.getAttribute("sender"), "Tarih", e.getAttribute("date"),
					"SAAT", e.getAttribute("time"), "Seferno", e.getAttribute("voyage"), "AMBALAJMIKTAR", number(e, "packages"), "MIKTAR", number(e, "amount"))));
		case "StokListesi":
			return xml(json(list(required("depot", "code", in.get("sdepokodu")), "stock"), s -> object("StokKodu", s.getAttribute("code"),
					"StokCinsi", s.getAttribute("name"), "ToplamMiktar", number(s, "total"), "RezerveMiktar", number(s, "reserved"))));
		case "SatisSiparisInsert": {
			Element account = required("account", "code", in.get("CariKodu"));
			String depot = required("user", "cari", in.get("CariKodu")).getAttribute("depo");
			Element stock = null;
			for (Element candidate : list(required("depot", "code", depot), "stock")) {
				if (candidate.getAttribute("code").equals(in.get("Product_Code"))) stock = candidate;
			}
			Objects.requireNonNull(stock, "No stock " + in.get("Product_Code"));
			int amount = Integer.parseInt(in.get("Adet"));
			stock.setAttribute("reserved", String.valueOf(number(stock, "reserved") + amount));
			Element order = find("order", "no", in.get("Order_ID"));
			if (order == null) {
				order = add(data, "order", "code", in.get("Order_ID"), "no", in.get("Order_ID"), "date", new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
						"firm", account.getAttribute("name"), "depot", depot);
			}
			int id = 1;
			for (Element line : list(data, "line")) id = Math.max(id, number(line, "id") + 1);
			add(order, "line", "id", String.valueOf(id), "stock", stock.getAttribute("code"), "name", stock.getAttribute("name"),
					"amount", String.valueOf(amount), "text", in.get("Birim"));
			return element("Order_ID", order.getAttribute("no")) + element("SiparisActivityID", String.valueOf(id))
					+ element("RezerveMiktar", stock.getAttribute("reserved"));
		}
		case "SiparisListesi": {
			List<Element> orders = new ArrayList<>();
			for (Element order : list(data, "order")) if (order.getAttribute("depot").equals(in.get("CreUser"))) orders.add(order);
			return xml(json(orders, o -> object("SiparisNo", o.getAttribute("no"), "SiparisTarihi", o.getAttribute("date"),
					"Sevkiyat", o.getAttribute("firm"), "SiparisKodu", o.getAttribute("code"))));
		}
		case "SiparisDetay":
			return xml(json(list(required("order", "code", in.get("strSipariKodu")), "line"), l -> object("SiparisActivityID", number(l, "id"),
					"Stokkodu", l.getAttribute("stock"), "Cinsi", l.getAttribute("name"), "Miktar", number(l, "amount"), "Aciklama", l.getAttribute("text"))));
		case "SiparisActivityUpdate": {
			Element line = required("line", "id", in.get("SiparisActivityID"));
			line.setAttribute("amount", String.valueOf(Integer.parseInt(in.get("Miktar"))));
			return element("SiparisActivityID", line.getAttribute("id")) + element("Miktar", line.getAttribute("amount"));
		}
		case "ZimmetListesi": {
			List<Element> open = new ArrayList<>();
			for (Element shipment : list(required("assignment", "no", in.get("Zimmetno")), "shipment")) {
				if (!shipment.hasAttribute("TeslimAlan")) open.add(shipment);
			}
			return xml(json(open, s -> object("Takipno", s.getAttribute("TakipNo"), "TakipSeri", s.getAttribute("TakipSeri"), "Barkod", s.getAttribute("Barkod"),
					"Gonderen", s.getAttribute("Gonderen"), "Alici", s.getAttribute("Alici"), "irsaliyeNo", s.getAttribute("IrsaliyeNo"))));
		}
		case "wsTesellumSeriSorgulama": {
			StringBuilder series = new StringBuilder();
			for (Element shipment : list(data, "shipment")) {
				if (shipment.getAttribute("TakipNo").equals(in.get("TakipNo"))) {
					series.append(element("Takipno", shipment.getAttribute("TakipNo"))).append(element("TakipSeri", shipment.getAttribute("TakipSeri")));
				}
			}
			return series.toString();
		}
		case "EvrakSorgulama": {
			// a .NET DataSet: the column schema, then the row
			Element shipment = shipment(in.get("TakipNo"), in.get("Takipseri"));
			StringBuilder schema = new StringBuilder("<schema>"), row = new StringBuilder();
			for (String column : EVRAK) {
				schema.append("<element name=\"").append(column).append("\"/>");
				row.append(element(column, column.equals("ZimmetNo") ? ((Element) shipment.getParentNode()).getAttribute("no") : shipment.getAttribute(column)));
			}
			return schema + "</schema><diffgram><NewDataSet><Table>" + row + "</Table></NewDataSet></diffgram>";
		}
		case "TeslimatUpdate": {
			Element shipment = shipment(in.get("TakipNo"), in.get("Takipseri"));
			String[] names = {"TeslimAlan", "teslimAlan", "TeslimTarih", "TeslimTarih", "TeslimSaat", "TeslimSaat", "TeslimImage", "TeslimImage"};
			for (int i = 0; i < names.length; i += 2) shipment.setAttribute(names[i], Objects.requireNonNull(in.get(names[i + 1]), "No " + names[i + 1]));
			return "1";
		}
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	private Element account(Map<String, String> in) {
		return required("account", "code", in.get("CariKodu"));
	}

	private Element required(String tag, String attribute, String value) {
		return Objects.requireNonNull(find(tag, attribute, value), "No " + tag + " " + value);
	}

	private Element shipment(String takipNo, String takipSeri) {
		for (Element shipment : list(data, "shipment")) {
			if (shipment.getAttribute("TakipNo").equals(takipNo) && shipment.getAttribute("TakipSeri").equals(takipSeri)) return shipment;
		}
		throw new IllegalArgumentException("No shipment " + takipNo + " " + takipSeri);
	}

	/** The rows dated between Tarih1 and Tarih2 (dd.MM.yyyy), both included. */
	private static List<Element> between(List<Element> rows, Map<String, String> in) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		Date first = format.parse(in.get("Tarih1")), last = format.parse(in.get("Tarih2"));
		List<Element> found = new ArrayList<>();
		for (Element row : rows) {
			Date date = format.parse(row.getAttribute("date"));
			if (!date.before(first) && !date.after(last)) found.add(row);
		}
		return found;
	}

	private static Element add(Element parent, String tag, String... attributes) {
		Element element = parent.getOwnerDocument().createElement(tag);
		for (int i = 0; i < attributes.length; i += 2) element.setAttribute(attributes[i], attributes[i + 1]);
		parent.appendChild(element);
		return element;
	}

	private static int number(Element element, String attribute) {
		return Integer.parseInt(element.getAttribute(attribute));
	}

	private static List<Element> list(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		List<Element> found = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) found.add((Element) nodes.item(i));
		return found;
	}

	private static List<Element> children(Element parent) {
		List<Element> found = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) found.add((Element) node);
		}
		return found;
	}

	private static Element first(Element parent, String localName) {
		return (Element) parent.getElementsByTagNameNS(SOAP, localName).item(0);
	}

	private static <T> String json(List<T> rows, Function<T, String> row) {
		List<String> objects = new ArrayList<>();
		for (T item : rows) objects.add(row.apply(item));
		return "[" + String.join(",", objects) + "]";
	}

	/** A JSON object from name, value pairs; numbers stay unquoted. */
	private static String object(Object... pairs) {
		List<String> members = new ArrayList<>();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			members.add("\"" + pairs[i] + "\":" + (value instanceof Number ? value : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
		}
		return "{" + String.join(",", members) + "}";
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + xml(value) + "</" + name + ">";
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
