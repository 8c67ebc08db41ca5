/*
 * Part of the stand-in for the Alibaba Cloud NUI speech SDK (com.alibaba.idst.nui): streaming speech
 * recognition for NativeNui, done with Debian's pocketsphinx (pocketsphinx_continuous and the
 * pocketsphinx-en-us model; English only). Not a member the app calls.
 *
 * A dialog runs on its own worker thread: it sends STATE_OPEN and waits until the app has handled it,
 * then pulls 100 ms buffers of 16 kHz mono s16le PCM through onNuiNeedAudioData until that returns
 * 0 or less, stopDialog is called or the engine is released. An energy voice-activity detector (20 ms
 * frames, adaptive noise floor) cuts the stream into sentences at 800 ms of silence (or 60 s of
 * speech). Each sentence is written as a WAV file in the workspace and recognised by
 * pocketsphinx_continuous (-topn 8); while a sentence goes on, its audio so far is recognised about every second
 * of speech for EVENT_ASR_PARTIAL_RESULT (when nls_config.enable_intermediate_result is true), and its
 * end gives EVENT_SENTENCE_END. With enable_punctuation_prediction the text starts with a capital
 * letter, "i" is written "I" and a sentence ends with a full stop. When the audio stops, STATE_PAUSE is
 * sent, then the last sentence's result. release() sends STATE_CLOSE and drops pending results.
 *
 * Every callback except onNuiNeedAudioData comes, in order, from one event thread of the engine; a
 * failed recognition sends EVENT_ASR_ERROR with resultCode ERR_ENGINE.
 *
 * Result JSON (AsrResult.asrResult):
 * {"header":{"name":"TranscriptionResultChanged"|"SentenceEnd","status":20000000,"task_id":"..."},
 *  "payload":{"index":n,"begin_time":ms,"time":ms,"result":"text","text":"text"}}
 * (times in ms from the start of the dialog's audio; "result" and "text" hold the same text).
 */
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs recognition on two threads. A worker thread, one per dialog, pulls audio, cuts it into 20
 * ms frames and keeps the voice-activity state in Dialog. The single events executor runs every
 * callback and every pocketsphinx run, so recognising one sentence holds back later callbacks
 * until it finishes. The worker hands the executor only copies of the PCM. Besides the stop and
 * released flags and the running process list, Sentence's atomic flags are the only state both
 * threads touch. startDialog waits for an earlier worker before starting a new one, and release
 * kills the child processes in running before posting STATE_CLOSE.
 */
final class NuiRecognizer {

    static final String POCKETSPHINX = "pocketsphinx_continuous";
    static final String MODEL_DIR = System.getProperty("nui.pocketsphinx.model",
            "/usr/share/pocketsphinx/model/en-us");

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_MS = 20;
    private static final int FRAME_BYTES = SAMPLE_RATE / 1000 * FRAME_MS * 2;
    private static final int PULL_BYTES = FRAME_BYTES * 5;
    private static final int PRE_ROLL_FRAMES = 300 / FRAME_MS;
    private static final int START_FRAMES = 60 / FRAME_MS;
    private static final int END_FRAMES = 800 / FRAME_MS;
    private static final int KEEP_TAIL_FRAMES = 300 / FRAME_MS;
    private static final int MAX_SENTENCE_BYTES = 60 * SAMPLE_RATE * 2;
    private static final int PARTIAL_STEP_BYTES = SAMPLE_RATE * 2;
    /** Lowest RMS (of 16-bit samples) that counts as speech, about -40 dBFS. */
    private static final double MIN_THRESHOLD = 330.0;
    private static final double NOISE_FACTOR = 4.0;

    private final INativeNuiCallback callback;
    private final NuiLog log;
    private final File workspace;
    private final ExecutorService events;

    private volatile boolean intermediate;
    private volatile boolean punctuation;
    private volatile boolean released;
    private final List<Process> running = new ArrayList<>();
    private Thread worker;
    private Dialog dialog;

    NuiRecognizer(INativeNuiCallback callback, NuiLog log, File workspace) {
        this.callback = callback;
        this.log = log;
        this.workspace = workspace;
        this.events = singleThread("nui-asr-events");
    }

    /** One daemon thread of the given name running tasks in order. */
    static ExecutorService singleThread(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    int setParams(JSONObject json) {
        JSONObject nls = json.optJSONObject("nls_config");
        if (nls != null) {
            if (nls.has("enable_intermediate_result")) {
                intermediate = nls.optBoolean("enable_intermediate_result", intermediate);
            }
            if (nls.has("enable_punctuation_prediction")) {
                punctuation = nls.optBoolean("enable_punctuation_prediction", punctuation);
            }
        }
        log.v("setParams: intermediate=" + intermediate + ", punctuation=" + punctuation
                + " (other keys are not used by this engine): " + json);
        return 0;
    }

    synchronized int startDialog() {
        if (released) return NativeNui.ERR_NOT_INITIALIZED;
        if (worker != null && worker.isAlive()) {
            // a stopped dialog may still be handing back its last buffer: give it a moment
            dialog.stop = true;
            try {
                worker.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (worker.isAlive()) return NativeNui.ERR_BUSY;
        }
        dialog = new Dialog();
        worker = new Thread(dialog, "nui-asr-dialog");
        worker.setDaemon(true);
        worker.start();
        log.v("startDialog: task " + dialog.taskId);
        return 0;
    }

    synchronized void stopDialog() {
        if (dialog != null) dialog.stop = true;
    }

    void release() {
        Thread w;
        synchronized (this) {
            released = true;
            if (dialog != null) dialog.stop = true;
            w = worker;
        }
        synchronized (running) {
            for (Process p : running) p.destroyForcibly();
        }
        if (w != null && w != Thread.currentThread()) {
            try {
                w.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        events.execute(() -> callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE));
        events.shutdown();
        log.v("release");
    }

    private Future<?> post(Runnable r) {
        return events.submit(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                log.e("callback threw", t);
            }
        });
    }

    /** One sentence found by the voice-activity detector. */
    private static final class Sentence {
        final int index;
        final long beginMs;
        final AtomicBoolean partialSent = new AtomicBoolean();
        final AtomicBoolean partialPending = new AtomicBoolean();

        Sentence(int index, long beginMs) {
            this.index = index;
            this.beginMs = beginMs;
        }
    }

    private final class Dialog implements Runnable {
        final String taskId = UUID.randomUUID().toString().replace("-", "");
        volatile boolean stop;

        private long framesSeen;
        private double noise = -1;
        private int speechRun;
        private int silenceRun;
        private int sentenceCount;
        private Sentence sentence;
        private int lastPartialBytes;
        private final ArrayDeque<byte[]> preRoll = new ArrayDeque<>();
        private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

        @Override
        public void run() {
            Future<?> open = post(() -> callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN));
            while (!stop && !released) {
                try {
                    open.get(100, TimeUnit.MILLISECONDS);
                    break;
                } catch (TimeoutException e) {
                    // keep waiting for the app to open its audio
                } catch (Exception e) {
                    break;
                }
            }
            byte[] buffer = new byte[PULL_BYTES];
            byte[] frame = new byte[FRAME_BYTES];
            int frameFill = 0;
            while (!stop && !released) {
                int n;
                try {
                    n = callback.onNuiNeedAudioData(buffer, PULL_BYTES);
                } catch (Throwable t) {
                    log.e("onNuiNeedAudioData threw", t);
                    n = -1;
                }
                if (n <= 0) {
                    log.v("no more audio (" + n + "), dialog ends");
                    break;
                }
                n = Math.min(n, PULL_BYTES);
                final float db = decibels(rms(buffer, 0, n));
                post(() -> callback.onNuiAudioRMSChanged(db));
                int off = 0;
                while (off < n) {
                    int take = Math.min(FRAME_BYTES - frameFill, n - off);
                    System.arraycopy(buffer, off, frame, frameFill, take);
                    frameFill += take;
                    off += take;
                    if (frameFill == FRAME_BYTES) {
                        onFrame(frame);
                        frameFill = 0;
                    }
                }
            }
            if (released) return;
            post(() -> callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE));
            if (sentence != null) endSentence();
        }

        private void onFrame(byte[] frame) {
            double level = rms(frame, 0, FRAME_BYTES);
            // noise floor: follows quiet frames quickly, creeps up slowly otherwise
            if (noise < 0) noise = level;
            else if (level < noise) noise = 0.7 * noise + 0.3 * level;
            else noise = Math.min(level, noise * 1.001);
            boolean loud = level > Math.max(MIN_THRESHOLD, noise * NOISE_FACTOR);
            framesSeen++;
            if (sentence == null) {
                preRoll.addLast(frame.clone());
                while (preRoll.size() > PRE_ROLL_FRAMES) preRoll.removeFirst();
                speechRun = loud ? speechRun + 1 : 0;
                if (speechRun >= START_FRAMES) {
                    long beginFrame = framesSeen - preRoll.size();
                    sentence = new Sentence(++sentenceCount, beginFrame * FRAME_MS);
                    audio.reset();
                    for (byte[] f : preRoll) audio.write(f, 0, f.length);
                    preRoll.clear();
                    silenceRun = 0;
                    lastPartialBytes = 0;
                }
                return;
            }
            audio.write(frame, 0, FRAME_BYTES);
            silenceRun = loud ? 0 : silenceRun + 1;
            if (silenceRun >= END_FRAMES || audio.size() >= MAX_SENTENCE_BYTES) {
                endSentence();
            } else if (intermediate && audio.size() - lastPartialBytes >= PARTIAL_STEP_BYTES
                    && sentence.partialPending.compareAndSet(false, true)) {
                lastPartialBytes = audio.size();
                final Sentence s = sentence;
                final byte[] pcm = audio.toByteArray();
                post(() -> recognise(s, pcm, false));
            }
        }

        private void endSentence() {
            byte[] pcm = audio.toByteArray();
            int drop = Math.max(0, silenceRun - KEEP_TAIL_FRAMES) * FRAME_BYTES;
            int len = Math.max(0, pcm.length - drop);
            final byte[] trimmed = len == pcm.length ? pcm : java.util.Arrays.copyOf(pcm, len);
            final Sentence s = sentence;
            sentence = null;
            audio.reset();
            speechRun = 0;
            silenceRun = 0;
            post(() -> recognise(s, trimmed, true));
        }

        /** Runs on the event thread. */
        private void recognise(Sentence s, byte[] pcm, boolean end) {
            if (released) return;
            String text;
            try {
                text = pocketsphinx(pcm);
            } catch (IOException e) {
                if (!released) {
                    log.e("recognition failed", e);
                    callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, NativeNui.ERR_ENGINE, 0,
                            null, new AsrResult(NativeNui.ERR_ENGINE, error(e.getMessage())));
                }
                if (!end) s.partialPending.set(false);
                return;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (released) return;
            long endMs = s.beginMs + pcm.length / (SAMPLE_RATE / 1000 * 2);
            if (!end) {
                s.partialPending.set(false);
                if (text.isEmpty()) return;
                s.partialSent.set(true);
                String shown = punctuate(text, false);
                callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null,
                        new AsrResult(0, result("TranscriptionResultChanged", s, endMs, shown)));
                return;
            }
            // noise that was no speech: no sentence, unless a partial result already showed one
            if (text.isEmpty() && !s.partialSent.get()) {
                log.v("sentence " + s.index + " had no words");
                return;
            }
            String shown = punctuate(text, true);
            log.v("sentence " + s.index + ": " + shown);
            callback.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null,
                    new AsrResult(0, result("SentenceEnd", s, endMs, shown)));
        }

        private String result(String name, Sentence s, long endMs, String text) {
            try {
                JSONObject header = new JSONObject()
                        .put("name", name)
                        .put("status", 20000000)
                        .put("task_id", taskId);
                JSONObject payload = new JSONObject()
                        .put("index", s.index)
                        .put("begin_time", s.beginMs)
                        .put("time", endMs)
                        .put("result", text)
                        .put("text", text);
                return new JSONObject().put("header", header).put("payload", payload).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private String error(String message) {
            try {
                JSONObject header = new JSONObject()
                        .put("name", "TaskFailed")
                        .put("status", NativeNui.ERR_ENGINE)
                        .put("status_text", String.valueOf(message))
                        .put("task_id", taskId);
                return new JSONObject().put("header", header).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private String punctuate(String text, boolean sentenceEnd) {
        if (!punctuation || text.isEmpty()) return text;
        String t = text.replaceAll("\\bi\\b", "I");
        t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
        return sentenceEnd ? t + "." : t;
    }

    /** Recognises 16 kHz mono s16le PCM with pocketsphinx_continuous; returns the words, lower case. */
    private String pocketsphinx(byte[] pcm) throws IOException, InterruptedException {
        File wav = File.createTempFile("nui_asr_", ".wav", workspace);
        File err = File.createTempFile("nui_asr_", ".log", workspace);
        Process p = null;
        try {
            writeWav(wav, pcm, SAMPLE_RATE);
            ProcessBuilder pb = new ProcessBuilder(POCKETSPHINX,
                    "-infile", wav.getAbsolutePath(),
                    "-hmm", MODEL_DIR + "/en-us",
                    "-lm", MODEL_DIR + "/en-us.lm.bin",
                    "-dict", MODEL_DIR + "/cmudict-en-us.dict",
                    // more Gaussians per frame than the default 4: fewer misheard words
                    "-topn", "8");
            pb.redirectError(err);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            p = pb.start();
            synchronized (running) {
                running.add(p);
            }
            if (released) p.destroyForcibly();
            String out;
            try (InputStream in = p.getInputStream()) {
                out = new String(readAll(in), StandardCharsets.UTF_8);
            }
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                p.waitFor();
                throw new IOException("pocketsphinx_continuous timed out");
            }
            if (released) return "";
            if (p.exitValue() != 0) {
                throw new IOException("pocketsphinx_continuous exited with " + p.exitValue() + ": " + tail(err));
            }
            // one line per stretch of speech that pocketsphinx found in the sentence
            StringBuilder words = new StringBuilder();
            for (String line : out.split("\n")) {
                String l = line.trim();
                if (l.isEmpty()) continue;
                if (words.length() > 0) words.append(' ');
                words.append(l);
            }
            return words.toString();
        } finally {
            if (p != null) {
                synchronized (running) {
                    running.remove(p);
                }
            }
            wav.delete();
            err.delete();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The tool's error lines from its log, or the end of the log when it has none. */
    static String tail(File f) {
        try {
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            StringBuilder errors = new StringBuilder();
            for (String line : s.split("\n")) {
                if (line.startsWith("ERROR") || line.startsWith("FATAL")) errors.append(line.trim()).append(' ');
            }
            if (errors.length() > 0) s = errors.toString().trim();
            return s.length() > 400 ? s.substring(s.length() - 400) : s;
        } catch (IOException e) {
            return "";
        }
    }

    static void writeWav(File file, byte[] pcm, int rate) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            int dataLen = pcm.length;
            byte[] h = new byte[44];
            putAscii(h, 0, "RIFF");
            putInt(h, 4, 36 + dataLen);
            putAscii(h, 8, "WAVE");
            putAscii(h, 12, "fmt ");
            putInt(h, 16, 16);
            putShort(h, 20, 1);
            putShort(h, 22, 1);
            putInt(h, 24, rate);
            putInt(h, 28, rate * 2);
            putShort(h, 32, 2);
            putShort(h, 34, 16);
            putAscii(h, 36, "data");
            putInt(h, 40, dataLen);
            out.write(h);
            out.write(pcm);
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    /** RMS of the 16-bit little-endian samples in b[off, off+len). */
    static double rms(byte[] b, int off, int len) {
        int samples = len / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((b[off + 2 * i] & 0xff) | (b[off + 2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples);
    }

    static float decibels(double rms) {
        if (rms <= 0) return -100f;
        return (float) Math.max(-100.0, 20.0 * Math.log10(rms / 32768.0));
    }
}
