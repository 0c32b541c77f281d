/*
 * Picks the element most likely to hold a page's main content. findMainElement first removes
 * script, noscript, style and iframe elements from the given document in place. It then walks the
 * body with computeStats, filling nodeStats with totals for each element, scores every recorded
 * element except anchors and the body, and returns the highest. scoreElement reads only what
 * computeStats stored, so it yields 0 before the walk. extract runs all of this on a fresh
 * instance and returns the winner's inner HTML.
 */
package app.extract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class ContentExtractor {
    public Document document;
    public HashMap<Element, NodeStats> nodeStats = new HashMap<>();

    public ContentExtractor(Document document) {
        this.document = document;
    }


    public static String extract(Document doc) throws Exception {
        var last = new ContentExtractor(doc);
        return last.findMainElement().html();

    }

    public void removeUnwanted() {
        document.select("script,noscript,style,iframe").remove();
    }

    /**
     * Text nodes report their length with nodeCount 0 and are not stored, and any other
     * non-element node reports zeros. An element sums its children's totals and counts itself as
     * one node. An anchor turns all of its text into link text.
     */
    public NodeStats computeStats(Node element) {
        if (element instanceof Element) {
            Element e = (Element) element;

            NodeStats stats = new NodeStats();
            for (var it = e.childNodes().iterator(); it.hasNext(); ) {
                Node snode = it.next();
                var s2 = computeStats(snode);
                stats.textLength += s2.textLength;
                stats.linkTextLength += s2.linkTextLength;
                stats.nodeCount += s2.nodeCount;
                stats.linkCount += s2.linkCount;
                stats.textLengths.addAll(s2.textLengths);
                stats.scoreDensity += s2.textDensity;
                stats.paragraphCount += s2.paragraphCount;

            }
            stats.nodeCount++;

            String tag = e.tagName();
            if (tag.equals("a")) {
                stats.linkTextLength = stats.textLength;
                stats.linkCount++;
            } else if (tag.equals("p")) {
                stats.paragraphCount++;
            }

            // E.g. <p>hello<a>ab</a></p>: the anchor has 2 link chars and gets density 0. The p
            // has 7 chars, 2 of them link chars, 2 nodes and 1 link, so its density is 5/1 = 5.
            // Its children's densities sum to 0, so its scoreDensity falls back to 5.
            int actualTextLen = stats.textLength - stats.linkTextLength;
            int actualNodCnt = stats.nodeCount - stats.linkCount;
            if (actualTextLen == 0 || actualNodCnt == 0) stats.textDensity = 0;
            else {
                stats.textDensity = (double) (actualTextLen) / actualNodCnt;
            }

            if (stats.scoreDensity == 0) {
                stats.scoreDensity = stats.textDensity;
            }
            nodeStats.put(e, stats);
            return stats;
        } else if (element instanceof TextNode) {
            TextNode node = (TextNode) element;
            NodeStats stats = new NodeStats();
            stats.textLength = node.text().length();
            stats.textLengths.add(node.text().length());
            return stats;


        } else {
            return new NodeStats();
        }

    }

    // Combines summed text density, spread of text lengths, non-link text length and paragraph count.
    public double scoreElement(Element e) {
        // Elements that were not walked score 0. The score is also 0 when the subtree has no
        // non-link text, or when its text-length variance is 0. paragraphCount + 2 keeps the last
        // factor positive.
        NodeStats stats = nodeStats.get(e);
        if (stats == null) return 0;

        double variance = variance(stats.textLengths);

        return stats.scoreDensity * Math.log(Math.sqrt(variance + 1))
                * Math.log(stats.textLength - stats.linkTextLength + 1)
                * Math.log10(stats.paragraphCount + 2);


    }

    public double variance(ArrayList<Integer> values) {
        // This is population variance, e.g. [2, 4] has mean 3 and variance 1. A single length
        // returns half its value instead, e.g. [10] gives 5.
        if (values.size() == 0) return 0;
        if (values.size() == 1) return (float) values.get(0) / 2;
        double sum = 0;
        for (var e : values) {
            sum += e;
        }
        sum /= values.size();
        double variance = 0;
        for (var e : values) {
            variance += (e - sum) * (e - sum);
        }
        variance /= values.size();

        return variance;
    }

    public Element findMainElement() throws Exception {
        removeUnwanted();
        Element body = document.body();

        computeStats(body);

        double maxScore = 0;
        Element maxElement = null;
        for (var it = nodeStats.entrySet().iterator(); it.hasNext(); ) {
            var e = it.next();
            Element element = e.getKey();
            if (element.tagName().equals("a")) continue;

            if (element == body) continue;

            double score = scoreElement(element);
            // Only strictly positive scores can win. Ties keep whichever element came first in
            // HashMap order, which is unspecified. If no score is positive, the exception below is
            // thrown.
            if (score > maxScore) {
                maxScore = score;
                maxElement = element;
            }
        }
        if (maxElement == null) {
            throw new Exception("extraction failed");
        }

        return maxElement;
    }

    public static class NodeStats {
        public int textLength = 0;
        public int linkTextLength = 0;
        public int nodeCount = 0;
        public int linkCount = 0;
        public double textDensity = 0;
        public double scoreDensity = 0;
        public double weight = 0;
        public int paragraphCount = 0;
        /**
         * Holds the length of every text node in the subtree, in document order, and feeds the
         * variance factor of the score.
         */
        public ArrayList<Integer> textLengths = new ArrayList<>();
    }
}
