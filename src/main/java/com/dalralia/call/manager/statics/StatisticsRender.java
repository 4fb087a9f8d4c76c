/*
 * Builds four column lists once, each pairing an engine statistics key with a localized header,
 * and hands every StringMatrixView its column list together with the matching row list from
 * Statistics. reset gives every table null rows and blanks the network line. update only touches
 * the parts whose data is present, so a view whose data is missing keeps what it showed before.
 * Shared content gets a single table whose rows are the sent rows followed by the received rows.
 */
package com.dalralia.call.manager.statics;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.R;

import io.jalrovik.rtc.model.meeting.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Draws the engine's Statistics into the statistics panel (layout_statistics_info): one table per
 * media direction for the participants, one for the shared content and a line for the network.
 */
public class StatisticsRender {

    private final TextView networkView;
    private final StringMatrixView videoTxView;
    private final StringMatrixView audioTxView;
    private final StringMatrixView videoRxView;
    private final StringMatrixView audioRxView;
    private final StringMatrixView contentView;

    private final List<Pair<String, String>> videoTxColumns;
    private final List<Pair<String, String>> audioTxColumns;
    private final List<Pair<String, String>> videoRxColumns;
    private final List<Pair<String, String>> audioRxColumns;

    /**
     * Column lists are built once here. The name, codec, resolution, frame rate and bandwidth
     * pairs are shared between lists, while each list gets its own lost and jitter pairs with the
     * tx or rx keys. Received tables start with a name column and sent tables have none. Audio
     * tables leave out resolution, frame rate and detected bandwidth.
     */
    public StatisticsRender(View panel) {
        networkView = panel.findViewById(R.id.statistics_network);
        videoTxView = panel.findViewById(R.id.statistics_video_tx);
        audioTxView = panel.findViewById(R.id.statistics_audio_tx);
        videoRxView = panel.findViewById(R.id.statistics_video_rx);
        audioRxView = panel.findViewById(R.id.statistics_audio_rx);
        contentView = panel.findViewById(R.id.statistics_content);

        Pair<String, String> name = column(panel, Statistics.KEY_DIS_NAME, R.string.statistics_name);
        Pair<String, String> codec = column(panel, Statistics.KEY_CODEC_TYPE, R.string.statistics_codec);
        Pair<String, String> resolution = column(panel, Statistics.KEY_RESOLUTION, R.string.statistics_resolution);
        Pair<String, String> frameRate = column(panel, Statistics.KEY_FRAME_RATE, R.string.statistics_frame_rate);
        Pair<String, String> bandwidth = column(panel, Statistics.KEY_ACT_BW, R.string.statistics_bandwidth);
        videoTxColumns = Arrays.asList(codec, resolution, frameRate, bandwidth,
                column(panel, Statistics.KEY_TX_DETECT_BW, R.string.statistics_detect_bandwidth),
                column(panel, Statistics.KEY_TX_LOST, R.string.statistics_lost),
                column(panel, Statistics.KEY_TX_JITTER, R.string.statistics_jitter));
        audioTxColumns = Arrays.asList(codec, bandwidth,
                column(panel, Statistics.KEY_TX_LOST, R.string.statistics_lost),
                column(panel, Statistics.KEY_TX_JITTER, R.string.statistics_jitter));
        videoRxColumns = Arrays.asList(name, codec, resolution, frameRate, bandwidth,
                column(panel, Statistics.KEY_RX_DETECT_BW, R.string.statistics_detect_bandwidth),
                column(panel, Statistics.RX_LOST, R.string.statistics_lost),
                column(panel, Statistics.KEY_RX_JITTER, R.string.statistics_jitter));
        audioRxColumns = Arrays.asList(name, codec, bandwidth,
                column(panel, Statistics.RX_LOST, R.string.statistics_lost),
                column(panel, Statistics.KEY_RX_JITTER, R.string.statistics_jitter));
    }

    /**
     * The header text is resolved from resources when the render is built, so headers follow the
     * locale in effect at that time.
     */
    private static Pair<String, String> column(View panel, String key, int label) {
        return new Pair<>(key, panel.getContext().getString(label));
    }

    /**
     * Empties every table and the network line until the next update.
     */
    public void reset() {
        networkView.setText("");
        videoTxView.setData(videoTxColumns, null);
        audioTxView.setData(audioTxColumns, null);
        videoRxView.setData(videoRxColumns, null);
        audioRxView.setData(audioRxColumns, null);
        // The content table uses the received-video columns here, just as update does.
        contentView.setData(videoRxColumns, null);
    }

    public void update(Statistics statistics) {
        // When networkInfo is null the network line keeps its previous text. Values go through
        // String.valueOf, so an absent key prints as the text null. The third value prefers
        // statistics.encrypt over the media security entry.
        Map<String, Object> network = statistics.networkInfo;
        if (network != null) {
            networkView.setText(networkView.getContext().getString(R.string.statistics_network,
                    String.valueOf(network.get(Statistics.KEY_RTT)),
                    String.valueOf(network.get(Statistics.KEY_ACT_BW)),
                    statistics.encrypt != null ? statistics.encrypt : String.valueOf(network.get(Statistics.KEY_MEDIA_SECURITY))));
        }
        Map<String, List<Map<String, Object>>> people = statistics.people;
        // Each direction's rows are looked up by its own key, and a missing key hands null rows to
        // that table; a null people map leaves all four tables as they were.
        if (people != null) {
            videoTxView.setData(videoTxColumns, people.get(Statistics.KEY_VIDEO_TX_INFO));
            audioTxView.setData(audioTxColumns, people.get(Statistics.KEY_AUDIO_TX_INFO));
            videoRxView.setData(videoRxColumns, people.get(Statistics.KEY_VIDEO_RX_INFO));
            audioRxView.setData(audioRxColumns, people.get(Statistics.KEY_AUDIO_RX_INFO));
        }
        // Shared content is shown in one table, what is sent above what is received.
        if (statistics.hasContent()) {
            // A new list is filled so the engine's lists are not changed. For example, one sent
            // row and two received rows give three rows, with the sent one first. With neither
            // list present, the table gets an empty list rather than null. When hasContent is
            // false, this table is not touched.
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> sent = statistics.content.get(Statistics.KEY_VIDEO_TX_INFO);
            List<Map<String, Object>> received = statistics.content.get(Statistics.KEY_VIDEO_RX_INFO);
            if (sent != null) {
                rows.addAll(sent);
            }
            if (received != null) {
                rows.addAll(received);
            }
            // Sent and received content share the received-video columns, so the content table
            // also has the name column.
            contentView.setData(videoRxColumns, rows);
        }
    }
}
