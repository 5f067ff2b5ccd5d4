/*
 * Checks the two-pass Gaussian blur filter without a GPU. The GL shadow records GLES20 calls in
 * static fields, and at each glDrawArrays it snapshots four things: the viewport, the texture the
 * bound framebuffer writes to, the texture a sampler uniform reads, and the current program's
 * uniforms and vertex arrays. Tests read the snapshots in draw order to follow the chain from
 * input through the horizontal pass and the vertical pass to the full-size draw. They use shown to
 * see how a pass lays the image onto the screen. Because the shadow's state is static, setUp has
 * to clear it before each test.
 */
package com.tormeria.beautylibrary.render.filter.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import com.tormeria.beautylibrary.manager.BeautyManager;
import com.tormeria.beautylibrary.render.gpuImage.GLContext;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class, shadows = GaussianBlurFilterTest.GL.class)
public class GaussianBlurFilterTest {

    /** Records GL state; each glDrawArrays logs a snapshot: viewport, target texture, sampled texture, uniforms, attribute arrays. */
    @Implements(GLES20.class)
    public static class GL {
        /**
         * One counter issues every handle, whether program, shader, texture, framebuffer or
         * location, so no two handles ever collide. program, fb and unit track the current
         * bindings, and vpW and vpH hold the last viewport.
         */
        static int ids, program, fb, unit, vpW, vpH;
        static Map<Integer, Integer> texOnUnit = new HashMap<>(), fbTex = new HashMap<>(), locProgram = new HashMap<>();
        static Map<Integer, String> locName = new HashMap<>(), values = new HashMap<>(), attribs = new HashMap<>();
        static Set<String> deleted = new HashSet<>();
        static List<Map<String, String>> draws = new ArrayList<>();

        @Implementation protected static int glCreateProgram() { return ++ids; }
        @Implementation protected static int glCreateShader(int type) { return ++ids; }
        @Implementation protected static void glGenTextures(int n, int[] a, int o) { a[o] = ++ids; }
        @Implementation protected static void glGenFramebuffers(int n, int[] a, int o) { a[o] = ++ids; }
        /**
         * Any queried parameter reads 1, so the filter's compile and link checks pass.
         */
        @Implementation protected static void glGetShaderiv(int s, int p, int[] a, int o) { a[o] = 1; }
        @Implementation protected static void glGetProgramiv(int s, int p, int[] a, int o) { a[o] = 1; }
        /**
         * Attribute locations reuse the uniform lookup and share its counter and its name and
         * program maps. Each lookup makes a fresh location, even for a name seen before.
         */
        @Implementation protected static int glGetAttribLocation(int p, String name) { return glGetUniformLocation(p, name); }
        @Implementation protected static void glDeleteTextures(int n, int[] a, int o) { deleted.add("" + a[o]); }
        @Implementation protected static void glVertexAttribPointer(int l, int size, int type, boolean n, int stride, java.nio.Buffer b) {
            // duplicate reads the floats without moving the caller's buffer position.
            java.nio.FloatBuffer f = ((java.nio.FloatBuffer) b).duplicate();
            StringBuilder s = new StringBuilder();
            while (f.hasRemaining()) s.append(f.get()).append(',');
            attribs.put(l, s.toString());
        }
        @Implementation protected static int glGetUniformLocation(int p, String name) {
            locName.put(++ids, name);
            locProgram.put(ids, p);
            return ids;
        }
        @Implementation protected static void glUseProgram(int p) { program = p; }
        @Implementation protected static void glViewport(int x, int y, int w, int h) { vpW = w; vpH = h; }
        @Implementation protected static void glBindFramebuffer(int t, int f) { fb = f; }
        @Implementation protected static void glFramebufferTexture2D(int t, int a, int tt, int tex, int l) { fbTex.put(fb, tex); }
        /**
         * Stored as an index from 0, so GL_TEXTURE0 + 1 gives 1, the same number a sampler uniform
         * is set to.
         */
        @Implementation protected static void glActiveTexture(int u) { unit = u - GLES20.GL_TEXTURE0; }
        @Implementation protected static void glBindTexture(int t, int tex) { texOnUnit.put(unit, tex); }
        @Implementation protected static void glUniform1i(int l, int v) { setUniform(l, "" + v); }
        @Implementation protected static void glUniform1f(int l, float v) { setUniform(l, "" + v); }
        @Implementation protected static void glUniform2f(int l, float x, float y) { setUniform(l, x + "," + y); }
        @Implementation protected static void glDrawArrays(int mode, int first, int count) {
            Map<String, String> d = new HashMap<>();
            for (Map.Entry<Integer, String> u : values.entrySet()) {
                // Only locations of the program in use count, so values left by another pass's
                // program stay out of the snapshot.
                if (locProgram.get(u.getKey()) != program) continue;
                String name = locName.get(u.getKey());
                d.put(name, u.getValue());
                // A uniform whose name ends in Texture holds a unit index, and in records the
                // texture bound on that unit at draw time.
                if (name.endsWith("Texture")) d.put("in", "" + texOnUnit.get(Integer.parseInt(u.getValue())));
            }
            for (Map.Entry<Integer, String> a : attribs.entrySet()) {
                if (locProgram.get(a.getKey()) == program) d.put(locName.get(a.getKey()), a.getValue());
            }
            d.put("vp", vpW + "x" + vpH);
            // If nothing is attached to the bound framebuffer, the lookup gives null and out reads
            // "null".
            d.put("out", "" + fbTex.get(fb));
            draws.add(d);
        }

        static void setUniform(int l, String v) {
            // Fails the test when a uniform is set while another program is in use.
            assertEquals("uniform set on its own program", locProgram.get(l), (Integer) program);
            values.put(l, v);
        }

        /** The image "ab/cd" (a top left) as a blur pass draws it: the texel at each screen corner, top row first. */
        static String shown(Map<String, String> d) {
            String[] p = d.get("aPosition").split(","), t = d.get("aTextureCoord").split(",");
            char[] out = "??/??".toCharArray();
            for (int i = 0; i < 8; i += 2) {
                // Screen slot: positive y is the top row (index 0), otherwise the bottom row
                // (index 3, past the slash), and positive x adds 1.
                int at = (Float.parseFloat(p[i + 1]) > 0 ? 0 : 3) + (Float.parseFloat(p[i]) > 0 ? 1 : 0);
                // Texel: above 0.5 on y is the top image row and above 0.5 on x the right column.
                // Position (-1, 1) with coordinate (0, 1) puts a at slot 0, and (1, -1) with (1,
                // 0) puts d at slot 4.
                out[at] = "ab/cd".charAt((Float.parseFloat(t[i + 1]) > 0.5f ? 0 : 3) + (Float.parseFloat(t[i]) > 0.5f ? 1 : 0));
            }
            return new String(out);
        }
    }

    private GLContext context;
    private GaussianBlurFilter filter;

    @Before
    public void setUp() {
        GL.ids = GL.program = GL.fb = GL.unit = GL.vpW = GL.vpH = 0;
        for (Map<?, ?> m : Arrays.asList(GL.texOnUnit, GL.fbTex, GL.locProgram, GL.locName, GL.values, GL.attribs)) m.clear();
        GL.draws.clear();
        GL.deleted.clear();
        // The final draw uses this size and the blur passes use half of it.
        BeautyManager.getInstance().setSize(720, 1280);
        context = new GLContext();
        filter = new GaussianBlurFilter(context);
    }

    @Test
    public void twoPassBlursAcrossThenDownAtHalfSizeThenDrawsFullSize() {
        filter.setTwoPass(true);
        int out = filter.draw();

        assertEquals(3, GL.draws.size());
        Map<String, String> across = GL.draws.get(0), down = GL.draws.get(1), last = GL.draws.get(2);
        assertEquals("360x640", across.get("vp"));
        assertEquals("0", across.get("uTexture"));
        assertEquals("" + context.textureIds[0], across.get("in"));
        assertEquals("30", across.get("uBlurRadius"));
        // One texel of the 360-wide half-size image across, and none down.
        assertEquals(1f / 360 + ",0.0", across.get("uBlurOffset"));
        assertEquals(0.996835f, Float.parseFloat(across.get("uSumWeight")), 1e-5f);
        assertEquals("ab/cd", GL.shown(across));
        assertEquals("ab/cd", GL.shown(down));

        assertEquals("360x640", down.get("vp"));
        // Each draw reads the texture the previous draw wrote.
        assertEquals(across.get("out"), down.get("in"));
        assertEquals("30", down.get("uBlurRadius"));
        assertEquals("0.0," + 1f / 640, down.get("uBlurOffset"));

        assertEquals("720x1280", last.get("vp"));
        assertEquals(down.get("out"), last.get("in"));
        assertEquals("" + out, last.get("out"));
    }

    @Test
    public void withoutTwoPassDrawsTheInputUnchanged() {
        int out = filter.draw();

        // With two-pass off no blur pass runs, and a single full-size draw reads the input and
        // writes the returned texture.
        assertEquals(1, GL.draws.size());
        Map<String, String> only = GL.draws.get(0);
        assertEquals("720x1280", only.get("vp"));
        assertEquals("" + context.textureIds[0], only.get("in"));
        assertEquals("" + out, only.get("out"));
    }

    @Test
    public void resizeFollowsTheNewSize() {
        filter.setTwoPass(true);
        int first = filter.draw();
        // Recorded before clearing, so their deletion can be checked after the resize.
        List<String> passOut = Arrays.asList(GL.draws.get(0).get("out"), GL.draws.get(1).get("out"));
        GL.draws.clear();
        // Passes now run at 180x320, stepping 1/180 across and 1/320 down.
        BeautyManager.getInstance().setSize(360, 640);
        int second = filter.draw();

        assertEquals("180x320", GL.draws.get(0).get("vp"));
        assertEquals(1f / 180 + ",0.0", GL.draws.get(0).get("uBlurOffset"));
        assertEquals("0.0," + 1f / 320, GL.draws.get(1).get("uBlurOffset"));
        assertEquals("360x640", GL.draws.get(2).get("vp"));
        assertTrue(first != second);
        // deleted holds ids as text, the same form the out values take.
        assertTrue("old pass textures deleted", GL.deleted.containsAll(passOut));
    }

    @Test
    public void rotatedPassTurnsTheImage() {
        BlurPass pass = new BlurPass().setup(3, 1.0f, 0.0f).setRotation(90);
        // The rotation reaches the texture coordinates only through this rebuild.
        pass.rebuildTextureBuffer();
        pass.drawBlur(context.textureIds[0], 4, 4);
        // The top row shows c then a, which is a clockwise quarter turn.
        assertEquals("ca/db", GL.shown(GL.draws.get(0)));
        pass.setRotation(180).rebuildTextureBuffer();
        pass.drawBlur(context.textureIds[0], 4, 4);
        // draws was not cleared, so this pass is at index 1. A half turn reverses both rows and
        // columns.
        assertEquals("dc/ba", GL.shown(GL.draws.get(1)));
    }
}
