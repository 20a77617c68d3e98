/*
 * Writes a run record as GPX XML into the cache and returns the file path, or null if any step
 * throws. Metadata comes from the record and the points from RecordStats tracks. Each
 * pause-delimited section from MapUtils.getPauseSection becomes its own trkseg inside a single
 * trk. The file name is the fid plus .gpx, so exporting the same record again uses the same name.
 */
package app.tools;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.MapUtils;

import app.http.client.StorageManager;
import app.route2.RecordStats;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GpxExporter {

    public static String buildGpx(RunRecord runRecord) {
        try {
            RecordStats recordStats = new RecordStats(runRecord);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.newDocument();
            Element gpx = document.createElement("gpx");
            document.appendChild(gpx);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The literal 'Z' marks UTC times
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Element name = document.createElement("name");
            name.setTextContent(String.valueOf(runRecord.getFid()));
            gpx.appendChild(name);

            Element desc = document.createElement("desc");
            desc.setTextContent("示例应用");
            gpx.appendChild(desc);

            Element author = document.createElement("author");
            author.setTextContent("示例应用");
            gpx.appendChild(author);

            Element url = document.createElement("url");
            url.setTextContent(runRecord.getUrl());
            gpx.appendChild(url);

            Element urlname = document.createElement("urlname");
            urlname.setTextContent("示例应用");
            gpx.appendChild(urlname);

            Element time = document.createElement("time");
            // Start is end time minus duration in epoch seconds, then scaled to milliseconds:
            // lasttime 1,000,600 and second 600 give 1,000,000 s.
            time.setTextContent(sdf.format(new Date((runRecord.getLasttime() - runRecord.getSecond()) * 1000L)));
            gpx.appendChild(time);

            Element keywords = document.createElement("keywords");
            keywords.setTextContent("示例应用");
            gpx.appendChild(keywords);

            Element distance = document.createElement("distance");
            distance.setTextContent(String.valueOf(runRecord.getMeter()));
            gpx.appendChild(distance);

            Element trk = document.createElement("trk");
            gpx.appendChild(trk);

            List<double[]> tracks = recordStats.getTracks();
            List<Integer> pauses = recordStats.getPauses();
            List<List<double[]>> trksegs = MapUtils.getPauseSection(tracks, pauses);
            // Point times count from the run start at 5 s per point, and i runs on across the
            // segments, so the times after a pause follow the earlier ones. They count active time,
            // not the real clock.
            int i = 0;
            for (List<double[]> trkseg1 : trksegs) {
                Element trkseg = document.createElement("trkseg");
                for (double[] doubles : trkseg1) {
                    Element trkpt = document.createElement("trkpt");
                    Element timeTrkpt = document.createElement("time");
                    // Coordinates are narrowed to float, which keeps about seven significant
                    // digits, before becoming attribute text.
                    trkpt.setAttribute("lat", String.valueOf((float) doubles[0]));
                    trkpt.setAttribute("lon", String.valueOf((float) doubles[1]));
                    // With that start, the fourth point (i = 3) is stamped 1,000,015 s.
                    timeTrkpt.setTextContent(sdf.format(new Date((runRecord.getLasttime() - runRecord.getSecond() + 5 * i) * 1000L)));

                    trkpt.appendChild(timeTrkpt);
                    trkseg.appendChild(trkpt);
                    i++;
                }
                trk.appendChild(trkseg);
            }

            Transformer tf = TransformerFactory.newInstance().newTransformer();
            // A default Transformer serializes the tree from the root element, and
            // outputStream.toString decodes the bytes with the platform default charset.
            DOMSource domSource = new DOMSource(document.getDocumentElement());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            StreamResult sr = new StreamResult(outputStream);
            tf.transform(domSource, sr);

            String string = outputStream.toString();
            // The path returned is for the same name just written, and DevToolsDialog shows it.
            StorageManager.getInstance().getCacheConfig().write(runRecord.getFid() + ".gpx", string);
            return StorageManager.getInstance().getCacheConfig().getPath(runRecord.getFid() + ".gpx");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
