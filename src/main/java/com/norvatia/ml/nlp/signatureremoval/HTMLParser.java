/*
 * Turns an HTML document's body into plain text with a jsoup traversal. Each text node is
 * appended, each br adds a newline, and a newline follows the close of each p, div, li or tr. For
 * "<p>Hi<br>there</p>" the builder holds "Hi\nthere\n", which the final trim makes "Hi\nthere".
 */
package com.norvatia.ml.nlp.signatureremoval;

import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class HTMLParser {

	private static final Set<String> LINE_ELEMENTS = Set.of("p", "div", "li", "tr");

	public static String parseHTML(String html) {

		StringBuilder text = new StringBuilder();

		NodeTraversor.traverse(new NodeVisitor() {

			@Override
			public void head(Node node, int depth) {

				if (node instanceof TextNode textNode) {
					text.append(textNode.text());
				}
				else if (node.nodeName().equals("br")) {
					text.append("\n");
				}
			}

			@Override
			public void tail(Node node, int depth) {

				if (LINE_ELEMENTS.contains(node.nodeName())) {
					text.append("\n");
				}
			}
		}, Jsoup.parse(html).body());

		// Whitespace between elements is kept as single spaces; none is kept at a line's ends
		return text.toString().replaceAll(" *\n *", "\n").trim();
	}
}
