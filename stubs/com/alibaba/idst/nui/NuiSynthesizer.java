/*
 * Part of the stand-in for the Alibaba Cloud NUI speech SDK (com.alibaba.idst.nui): speech synthesis
 * for NativeNui (MODE_TTS), done with Debian's espeak-ng, its WAV output turned into mono s16le PCM at
 * the requested sample rate by Debian's ffmpeg. Not a member the app calls.
 *
 * startTts queues the text; one synthesis thread takes the texts in order and for each sends
 * TTS_EVENT_START, then the PCM in onTtsDataCallback chunks of 100 ms (each followed by
 * onTtsVolCallback with its loudness 0..100), then TTS_EVENT_END; or TTS_EVENT_ERROR (ret = error code)
 * when a tool fails, or TTS_EVENT_CANCEL when cancelTts/tts_release stops it. pauseTts holds the
 * running text before its next chunk (TTS_EVENT_PAUSE) until it is cancelled. A text is no longer
 * running when its END/ERROR/CANCEL is sent, so startTts and cancelTts may be called from that callback.
 *
 * Text: plain text is spoken as it is. {@code <speak>} text is read by espeak-ng's SSML mode (-m), which
 * takes {@code <break time="...">}, {@code <say-as>} and {@code <prosody>}; {@code <phoneme>} is spoken
 * as its enclosed text (espeak-ng does not read the ph attribute). espeak-ng reads say-as "digits" as one
 * number, so say-as "digits" and "telephone" are replaced here by their text with the digits spaced,
 * which espeak-ng reads digit by digit. Breaks before any speech in a piece, and pieces with breaks
 * only, which espeak-ng drops, are made into silence here.
 * {@code <soundEvent src="..."/>} (not SSML; Aliyun's sound effects) is decoded by ffmpeg from its
 * src (a path, or an http(s) URL that the JVM downloads first) and spliced in at its place; a src that
 * cannot be had or decoded fails the text (TTS_EVENT_ERROR).
 *
 * Parameters (setparamTts): font_name: an espeak-ng language name (e.g. "en-us", "cmn"), also with a
 * variant ("en-us+m3"), is used as is; any other name (the Aliyun speakers, "xiaoyun", ...) gets "cmn"
 * for text with Chinese characters and "en-us+klatt2" otherwise. speed_level 0.5..2.0 (1.0 = espeak-ng's
 * 175 words a minute), pitch_level -500..500 (0 = espeak-ng pitch 50, 10 per step), volume 0..2.0
 * (gain, 1.0 = as spoken), sample_rate in Hz (default 16000). Values out of range are clamped; values
 * that are not numbers are refused (ERR_INVALID_ARG) and the old value stays. Other keys are kept and
 * not used. startTts's priority is not used: texts are spoken in the order they were started.
 */
package com.alibaba.idst.nui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns each started text into a Job run in order on one executor thread. pieces splits the text
 * into silence, text for espeak-ng and sound sources. espeak-ng output and sounds are read back
 * through ffmpeg as PCM, while silence is zero bytes made here. deliver hands every chunk to the
 * app and waits there while a pause is held. Cancelling works at three levels: a new generation
 * number drops all queued jobs, cancelledIds drops one queued id, and Job.cancel kills the current
 * child process and wakes a paused wait. Each Job copies the parameters when it is started, so
 * setParam affects only texts started later.
 */
final class NuiSynthesizer {

    static final String ESPEAK = "espeak-ng";
    static final String FFMPEG = "ffmpeg";
    /**
     * espeak-ng's American English with its klatt2 voicing: of espeak-ng's English voices, the one
     * whose speech Debian's pocketsphinx recognises best, so that speech made here can be recognised
     * back by NativeNui's recogniser.
     */
    static final String ENGLISH_VOICE = "en-us+klatt2";

    private static final Pattern SOUND_EVENT = Pattern.compile(
            "<soundEvent\\b([^>]*?)(?:/>|>\\s*</soundEvent\\s*>)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LEADING_BREAK = Pattern.compile(
            "^\\s*<break\\b([^>]*?)/?>(?:\\s*</break\\s*>)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern BREAK = Pattern.compile("<break\\b([^>]*?)/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TIME = Pattern.compile(
            "\\btime\\s*=\\s*[\"']\\s*([0-9.]+)\\s*(ms|s)?\\s*[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern STRENGTH = Pattern.compile(
            "\\bstrength\\s*=\\s*[\"']\\s*([a-z-]+)\\s*[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern SAY_AS_DIGITS = Pattern.compile(
            "<say-as\\b[^>]*\\binterpret-as\\s*=\\s*[\"'](?:digits|telephone)[\"'][^>]*>(.*?)</say-as\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CJK = Pattern.compile("[\\u3400-\\u4dbf\\u4e00-\\u9fff\\uf900-\\ufaff]");

    private final INativeTtsCallback callback;
    private final NuiLog log;
    private final File workspace;
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final ExecutorService thread;
    private final AtomicLong generation = new AtomicLong();
    private final Set<String> cancelledIds = ConcurrentHashMap.newKeySet();
    private volatile Job running;
    private volatile boolean released;
    private static volatile Set<String> espeakVoices;

    NuiSynthesizer(INativeTtsCallback callback, NuiLog log, File workspace) {
        this.callback = callback;
        this.log = log;
        this.workspace = workspace;
        this.thread = NuiRecognizer.singleThread("nui-tts");
    }

    int setParam(String key, String value) {
        if (key == null || value == null) return NativeNui.ERR_INVALID_ARG;
        String v = value.trim();
        try {
            switch (key) {
                case "speed_level":
                case "volume":
                    Double.parseDouble(v);
                    break;
                case "pitch_level":
                case "sample_rate":
                    Math.round(Double.parseDouble(v));
                    break;
                case "font_name":
                    if (v.isEmpty()) return NativeNui.ERR_INVALID_ARG;
                    break;
                default:
                    log.v("setparamTts: " + key + " is kept but not used");
            }
        } catch (NumberFormatException e) {
            log.w("setparamTts: " + key + "=" + value + " is not a number");
            return NativeNui.ERR_INVALID_ARG;
        }
        params.put(key, v);
        log.v("setparamTts " + key + "=" + v);
        return 0;
    }

    int start(String taskId, String text) {
        if (released) return NativeNui.ERR_NOT_INITIALIZED;
        if (text == null || text.trim().isEmpty()) return NativeNui.ERR_INVALID_ARG;
        String id = taskId == null || taskId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : taskId;
        thread.execute(new Job(id, text, new ConcurrentHashMap<>(params), generation.get()));
        return 0;
    }

    int pause() {
        Job j = running;
        if (j != null) {
            synchronized (j) {
                j.pauseRequested = true;
                j.notifyAll();
            }
        }
        return 0;
    }

    int cancel(String taskId) {
        boolean all = taskId == null || taskId.isEmpty();
        if (all) generation.incrementAndGet();
        else cancelledIds.add(taskId);
        Job j = running;
        if (j != null && (all || j.id.equals(taskId))) j.cancel();
        return 0;
    }

    void release() {
        released = true;
        cancel("");
        thread.shutdown();
        log.v("tts_release");
    }

    private final class Job implements Runnable {
        final String id;
        final String text;
        final Map<String, String> params;
        final long generationAtStart;
        volatile boolean cancelled;
        boolean pauseRequested;
        boolean paused;
        private volatile Process process;

        Job(String id, String text, Map<String, String> params, long generation) {
            this.id = id;
            this.text = text;
            this.params = params;
            this.generationAtStart = generation;
        }

        void cancel() {
            cancelled = true;
            Process p = process;
            if (p != null) p.destroyForcibly();
            synchronized (this) {
                notifyAll();
            }
        }

        @Override
        public void run() {
            if (released || generation.get() != generationAtStart || cancelledIds.remove(id)) {
                log.v("task " + id + " was cancelled before it started");
                return;
            }
            running = this;
            if (generation.get() != generationAtStart) {
                // cancelled between the checks above and becoming the running task
                running = null;
                return;
            }
            int error = 0;
            String why = null;
            try {
                event(INativeTtsCallback.TtsEvent.TTS_EVENT_START, 0);
                int rate = (int) clamp(number("sample_rate", 16000), 8000, 48000);
                for (Piece piece : pieces(text)) {
                    if (cancelled) break;
                    if (piece.silenceMs > 0) silence(rate, piece.silenceMs);
                    if (cancelled) break;
                    if (piece.soundSrc != null) {
                        File fetched = fetch(piece.soundSrc);
                        try {
                            stream(ffmpeg(fetched != null ? fetched.getAbsolutePath() : piece.soundSrc, rate, 1.0), rate);
                        } finally {
                            if (fetched != null) fetched.delete();
                        }
                    } else if (piece.text != null) {
                        File wav = espeak(piece.text, piece.ssml);
                        try {
                            stream(ffmpeg(wav.getAbsolutePath(), rate,
                                    clamp(number("volume", 1.0), 0.0, 2.0)), rate);
                        } finally {
                            wav.delete();
                        }
                    }
                }
            } catch (IOException e) {
                if (!cancelled) {
                    error = NativeNui.ERR_ENGINE;
                    why = e.getMessage();
                }
            } catch (InterruptedException e) {
                cancelled = true;
            }
            running = null;
            if (cancelled) {
                log.v("task " + id + " cancelled");
                event(INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL, 0);
            } else if (error != 0) {
                log.e("task " + id + " failed: " + why, null);
                event(INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, error);
            } else {
                event(INativeTtsCallback.TtsEvent.TTS_EVENT_END, 0);
            }
        }

        private void event(INativeTtsCallback.TtsEvent e, int ret) {
            try {
                callback.onTtsEventCallback(e, id, ret);
            } catch (Throwable t) {
                log.e("onTtsEventCallback threw", t);
            }
        }

        private double number(String key, double fallback) {
            String v = params.get(key);
            if (v == null) return fallback;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Holds while paused; false when the job was cancelled. */
        private boolean waitWhilePaused() throws InterruptedException {
            synchronized (this) {
                if (pauseRequested && !paused && !cancelled) {
                    paused = true;
                    event(INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE, 0);
                }
                while (pauseRequested && !cancelled) wait();
            }
            return !cancelled;
        }

        private void deliver(byte[] chunk) throws InterruptedException {
            if (!waitWhilePaused()) return;
            try {
                callback.onTtsDataCallback(id, 0, chunk);
                callback.onTtsVolCallback((int) Math.round(Math.min(100.0,
                        NuiRecognizer.rms(chunk, 0, chunk.length) / 32768.0 * 100.0 * 3.0)));
            } catch (Throwable t) {
                log.e("onTtsDataCallback threw", t);
            }
        }

        private void silence(int rate, long ms) throws InterruptedException {
            long bytes = rate * ms / 1000 * 2;
            int chunk = rate / 10 * 2;
            while (bytes > 0 && !cancelled) {
                int n = (int) Math.min(chunk, bytes);
                deliver(new byte[n]);
                bytes -= n;
            }
        }

        /**
         * An http(s) sound is downloaded by the JVM (so the run's hosts file and trust store apply)
         * into the workspace; other sources are left to ffmpeg (null).
         */
        private File fetch(String src) throws IOException {
            String lower = src.toLowerCase(Locale.ROOT);
            if (!lower.startsWith("http://") && !lower.startsWith("https://")) return null;
            File file = File.createTempFile("nui_sound_", ".bin", workspace);
            try (InputStream in = new URL(src).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return file;
            } catch (IOException e) {
                file.delete();
                throw new IOException("soundEvent " + src + ": " + e, e);
            }
        }

        private File espeak(String text, boolean ssml) throws IOException, InterruptedException {
            File in = File.createTempFile("nui_tts_", ".txt", workspace);
            File wav = File.createTempFile("nui_tts_", ".wav", workspace);
            File err = File.createTempFile("nui_tts_", ".log", workspace);
            try {
                Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
                List<String> cmd = new ArrayList<>();
                cmd.add(ESPEAK);
                cmd.add("-b");
                cmd.add("1");
                cmd.add("-v");
                cmd.add(voice(params.get("font_name"), text));
                cmd.add("-s");
                cmd.add(String.valueOf(Math.round(clamp(175 * clamp(number("speed_level", 1.0), 0.5, 2.0), 80, 450))));
                cmd.add("-p");
                cmd.add(String.valueOf(Math.round(clamp(50 + number("pitch_level", 0) / 10.0, 0, 99))));
                if (ssml) cmd.add("-m");
                cmd.add("-w");
                cmd.add(wav.getAbsolutePath());
                cmd.add("-f");
                cmd.add(in.getAbsolutePath());
                run(cmd, err);
                return wav;
            } catch (IOException | InterruptedException | RuntimeException e) {
                wav.delete();
                throw e;
            } finally {
                in.delete();
                err.delete();
            }
        }

        private void run(List<String> cmd, File err) throws IOException, InterruptedException {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectError(err);
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process p = pb.start();
            process = p;
            if (cancelled) p.destroyForcibly();
            try {
                if (!p.waitFor(300, TimeUnit.SECONDS)) {
                    p.destroyForcibly();
                    p.waitFor();
                    throw new IOException(cmd.get(0) + " timed out");
                }
            } finally {
                process = null;
            }
            if (!cancelled && p.exitValue() != 0) {
                throw new IOException(cmd.get(0) + " exited with " + p.exitValue() + ": " + NuiRecognizer.tail(err));
            }
        }

        private List<String> ffmpeg(String input, int rate, double gain) {
            List<String> cmd = new ArrayList<>();
            cmd.add(FFMPEG);
            cmd.add("-nostdin");
            cmd.add("-hide_banner");
            cmd.add("-loglevel");
            cmd.add("error");
            cmd.add("-i");
            cmd.add(input.startsWith("file://") ? input.substring("file://".length()) : input);
            if (gain != 1.0) {
                cmd.add("-af");
                cmd.add(String.format(Locale.US, "volume=%.3f", gain));
            }
            cmd.add("-ac");
            cmd.add("1");
            cmd.add("-ar");
            cmd.add(String.valueOf(rate));
            cmd.add("-acodec");
            cmd.add("pcm_s16le");
            cmd.add("-f");
            cmd.add("s16le");
            cmd.add("pipe:1");
            return cmd;
        }

        /** Runs ffmpeg and delivers its PCM output in 100 ms chunks. */
        private void stream(List<String> cmd, int rate) throws IOException, InterruptedException {
            File err = File.createTempFile("nui_tts_", ".log", workspace);
            try {
                ProcessBuilder pb = new ProcessBuilder(cmd);
                pb.redirectError(err);
                pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
                Process p = pb.start();
                process = p;
                if (cancelled) p.destroyForcibly();
                int chunk = rate / 10 * 2;
                try (InputStream in = p.getInputStream()) {
                    byte[] buf = new byte[chunk];
                    int fill = 0;
                    int n;
                    while (!cancelled && (n = in.read(buf, fill, chunk - fill)) > 0) {
                        fill += n;
                        if (fill == chunk) {
                            deliver(buf.clone());
                            fill = 0;
                        }
                    }
                    if (!cancelled && fill > 0) deliver(java.util.Arrays.copyOf(buf, fill - fill % 2));
                } catch (IOException e) {
                    if (!cancelled) throw e;
                }
                if (!p.waitFor(60, TimeUnit.SECONDS)) {
                    p.destroyForcibly();
                    p.waitFor();
                }
                process = null;
                if (!cancelled && p.exitValue() != 0) {
                    throw new IOException("ffmpeg exited with " + p.exitValue() + ": " + NuiRecognizer.tail(err));
                }
            } finally {
                process = null;
                err.delete();
            }
        }
    }

    /** A piece of a text: silence, then either text for espeak-ng or a sound to splice. */
    static final class Piece {
        long silenceMs;
        String text;
        boolean ssml;
        String soundSrc;
    }

    static List<Piece> pieces(String text) {
        List<Piece> out = new ArrayList<>();
        String body = text.trim();
        if (!body.regionMatches(true, 0, "<speak", 0, 6)) {
            Piece p = new Piece();
            p.text = body;
            out.add(p);
            return out;
        }
        int openEnd = body.indexOf('>');
        String open = body.substring(0, openEnd + 1);
        int close = body.toLowerCase(Locale.ROOT).lastIndexOf("</speak>");
        String inner = body.substring(openEnd + 1, close > openEnd ? close : body.length());
        inner = SAY_AS_DIGITS.matcher(inner).replaceAll(r -> Matcher.quoteReplacement(r.group(1).replaceAll("(\\d)(?=\\d)", "$1 ")));
        Matcher m = SOUND_EVENT.matcher(inner);
        int at = 0;
        while (m.find()) {
            addSsml(out, open, inner.substring(at, m.start()));
            Matcher src = SRC.matcher(m.group(1));
            if (src.find()) {
                Piece p = new Piece();
                p.soundSrc = unescape(src.group(1) != null ? src.group(1) : src.group(2));
                out.add(p);
            }
            at = m.end();
        }
        addSsml(out, open, inner.substring(at));
        return out;
    }

    private static void addSsml(List<Piece> out, String open, String part) {
        Piece p = new Piece();
        String rest = part;
        Matcher lead;
        while ((lead = LEADING_BREAK.matcher(rest)).find()) {
            p.silenceMs += breakMs(lead.group(1));
            rest = rest.substring(lead.end());
        }
        String speakable = unescape(rest.replaceAll("<[^>]*>", "")).trim();
        if (speakable.isEmpty()) {
            // breaks only: espeak-ng would give nothing, so they become silence here
            Matcher b = BREAK.matcher(rest);
            while (b.find()) p.silenceMs += breakMs(b.group(1));
        } else {
            p.text = open + rest + "</speak>";
            p.ssml = true;
        }
        if (p.silenceMs > 0 || p.text != null) out.add(p);
    }

    static long breakMs(String attrs) {
        Matcher t = TIME.matcher(attrs);
        if (t.find()) {
            double v = Double.parseDouble(t.group(1));
            return Math.round("s".equalsIgnoreCase(t.group(2)) ? v * 1000 : v);
        }
        Matcher s = STRENGTH.matcher(attrs);
        String strength = s.find() ? s.group(1).toLowerCase(Locale.ROOT) : "medium";
        switch (strength) {
            case "none": return 0;
            case "x-weak": return 100;
            case "weak": return 250;
            case "strong": return 750;
            case "x-strong": return 1000;
            default: return 500;
        }
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    static String voice(String fontName, String text) {
        if (fontName != null) {
            String name = fontName.trim().toLowerCase(Locale.ROOT);
            int plus = name.indexOf('+');
            // an espeak-ng language, optionally with a +variant ("en-us+klatt2")
            if (voices().contains(plus < 0 ? name : name.substring(0, plus))) return name;
        }
        return CJK.matcher(text).find() ? "cmn" : ENGLISH_VOICE;
    }

    /** Language names of the installed espeak-ng voices, read once from {@code espeak-ng --voices}. */
    private static Set<String> voices() {
        Set<String> v = espeakVoices;
        if (v != null) return v;
        Set<String> names = new HashSet<>();
        try {
            Process p = new ProcessBuilder(ESPEAK, "--voices").redirectErrorStream(true).start();
            String out = new String(NuiRecognizer.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            p.waitFor(30, TimeUnit.SECONDS);
            for (String line : out.split("\n")) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 2 && cols[0].matches("\\d+")) names.add(cols[1].toLowerCase(Locale.ROOT));
            }
        } catch (IOException e) {
            // no espeak-ng: the names stay unknown and synthesis reports the failure
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        espeakVoices = names;
        return names;
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
