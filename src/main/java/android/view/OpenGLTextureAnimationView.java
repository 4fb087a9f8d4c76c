/*
 * Plays a frame-by-frame animation. Each frame is a bitmap resource decoded from a separate
 * package context, uploaded as an OpenGL ES 2.0 texture and drawn on one textured quad. Callers
 * fill the frame list, and each draw calls getCurrentFrameResource, which returns the current id,
 * advances curFrame and wraps it back to loopStart. Frames marked in textureIds keep their own
 * cached texture, while all other frames are decoded again into one shared texture on every draw.
 * One ReentrantLock guards the frame list, the texture maps and the pause flag between the calling
 * thread and the GL thread. Freed texture names go into a pool that obtainTexture reuses.
 */
package android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.mobileapp.utils.R;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 利用OpenGL渲染的纹理动画.
 */
public class OpenGLTextureAnimationView extends GLTextureView {
	/**
	 * Used only by updateVertices to log the computed quad extents.
	 */
	private static Logger logger = Logger.getLogger("OpenGLTextureAnimationView");
	/**
	 * Default view size, used as the divisor in updateVertices until setSize replaces it.
	 */
	private static final int DEFAULT_WIDTH = 640;
	private static final int DEFAULT_HEIGHT = 400;
	/**
	 * Reentrant because onDrawFrame holds it while calling getCurrentFrameResource, which locks it
	 * again on the same thread.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Returned for an empty list or a failed lookup. rotateStep is also compared against it, so a
	 * step of -1 turns rotation off.
	 */
	private static final int INVALID_FRAME = -1;

	// 资源包对应的Context.
	private static Context packageContext = null;

	// 渲染器.
	private TextureRenderer renderer;

	// 动画帧资源.
	private List<Integer> frames = null;
	
	// 当前循环帧位置.
	private volatile int curFrame = 0;
	
	// 循环起始位置.
	private volatile int loopStart = 0;
	
	
	/**
	 * Reused decode target passed as inBitmap. setSize must create it before any frame is decoded,
	 * because resizeBitmap reads its size without a null check.
	 */
	private Bitmap bitmap = null;
	private int bitmapWidth;
	private int bitmapHeight;

	// 画布宽度.
	private int viewWidth = DEFAULT_WIDTH;
	// 画布高度.
	private int viewHeight = DEFAULT_HEIGHT;
	
	// 是否处于暂停状态。
	private volatile boolean paused = false;
	
	// 旋转图片的角度.
    private int rotateAngle;
    
    // 正数为顺时针，负数为逆时针
    private int rotateStep;
	
	// 帧对应的纹理id.
	private HashMap<Integer, Integer> textureIds;
	
	// 共享纹理.
	private int sharedTexture;
	
	// 回收可用的纹理.
	private ArrayList<Integer> recycledTextures;
	
	public OpenGLTextureAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public OpenGLTextureAnimationView(Context context) {
		super(context);
		init(context, null);
	}

	// 加载位图资源.
	private Bitmap loadBitmap(int resId) {
		// onDrawFrame already returns early when the package context is missing, so this branch is
		// reached only if loadBitmap is called some other way.
		if (packageContext == null) {
			return null;
		}
		
		// The first pass reads only the bounds, so resizeBitmap can make the reuse bitmap match
		// the resource's pixel size before it is passed as inBitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		resizeBitmap(resId, options);
		
		// Fills value with the resource's density, which is used below as the target density.
		TypedValue value = new TypedValue();
		packageContext.getResources().openRawResource(resId, value);

	    options = new BitmapFactory.Options();
		// The decode writes into the existing bitmap's memory, which requires inMutable. A sample
		// size of 1 and a target density equal to the resource density keep the output the same
		// size as the bounds measured above.
		options.inBitmap = bitmap;
		options.inMutable = true;
		options.inSampleSize = 1;
		options.inTargetDensity = value.density;
		
		try {
			Bitmap bm = BitmapFactory.decodeResource(packageContext.getResources(), resId, options);
			// A null result falls back to the reuse bitmap, which still holds whatever was last
			// decoded into it.
			return bm != null ? bm : bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	// 释放纹理对象.
	private void releaseTextures() {
		// Every cached id goes through recycleTexture. After the clear no frame is marked for its
		// own texture until resetTextureCache or pause marks them again.
		recycleTexture(sharedTexture);
		sharedTexture = 0;
		
		for (Integer value: textureIds.values()) {
			if (value != null) {
				recycleTexture(value.intValue());
			}
		}
		
		textureIds.clear();
	}
	
	// 获取当前帧，遇到非法帧，返回INVALID_FRAME.
	private int getCurrentFrameResource() {
		// Reads and advances the cursor in one step. With frames [a,b,c] and loopStart 1 it
		// returns a,b,c,b,c,b... If curFrame is past the end, the lookup throws and the frame
		// stays INVALID_FRAME, but the cursor still wraps to loopStart.
		lock.lock();
		try {
			int frame = INVALID_FRAME;
			int size = frames.size();
			if (size > 0) {
				try {
					frame = frames.get(curFrame);
				} catch (Exception ex) {}
				
				curFrame++;
				if (curFrame >= frames.size()) {
					curFrame = loopStart;
				}
			}

			return frame;
		} finally {
			lock.unlock();
		}
	}
	
	@SuppressLint("UseSparseArrays")
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.OpenGLTextureAnimationView);
			a.recycle();
		}
		
		this.frames = new ArrayList<Integer>();
		this.curFrame = 0;
		this.loopStart = 0;

		// Together with the client version, this factory requests an ES 2.0 context. The config
		// asks for 8-bit RGBA, a 16-bit depth buffer and no stencil; the alpha channel plus
		// setOpaque(false) let the transparent clear show what lies behind the view.
		setEGLContextFactory(new EglContextFactory());
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		
		renderer = new TextureRenderer();
		setRenderer(renderer);
		// Draws only when a render is requested, and each draw consumes exactly one frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		
		this.setOpaque(false);
		
		try {
			if (packageContext == null) {
				// Because the field is static, the first instance creates the context and later
				// instances reuse it. On failure it stays null and the view draws nothing.
				packageContext = context.createPackageContext("com.valvirex.android.app.resource", Context.CONTEXT_IGNORE_SECURITY);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			packageContext = null;
		}

		textureIds = new HashMap<Integer, Integer>();
		sharedTexture = 0;
		recycledTextures = new ArrayList<Integer>();
		rotateAngle = 0;
		// A step of -1 equals INVALID_FRAME, so rotation is off by default.
		rotateStep = -1;
	}
	
	// 废弃cacheTexture.
	private void recycleTexture(int texture) {
		// Zero means no texture and is ignored. Names that glIsTexture reports as textures go to
		// the pool; any other name is passed to glDeleteTextures.
		if (0 != texture) {
			if (GLES20.glIsTexture(texture)) {
				recycledTextures.add(texture);
			} else {
				GLES20.glDeleteTextures(1, new int[] {texture}, 0);
			}
		}
	}
	
	// 重新调整纹理大小.
	private void resizeBitmap(int resId, BitmapFactory.Options options) {
		// Reads only the header; no pixel memory is allocated on this pass.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(packageContext.getResources(), resId, options);
	
		// Example: with a 640x400 view and a 320x200 resource, a new 320x200 bitmap is made and
		// the quad's half-extents become 0.5 and 0.5. A same-size resource keeps the current
		// bitmap.
		if (options.outWidth != bitmap.getWidth() || options.outHeight != bitmap.getHeight()) {
			bitmap.recycle();
			bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			// 重新调整纹理大小，需要重新设置顶点坐标.
			renderer.updateVertices(bitmapWidth, bitmapHeight);
		}
	}
	
	private static class EglContextFactory implements GLTextureView.EGLContextFactory {
        private static int CONTEXT_CLIENT_VERSION_KEY = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            // The attribute list pairs the key with the value 2 and ends with EGL_NONE, matching
            // setEGLContextClientVersion(2). No share context is used.
            int[] attrib_list_gl20 = {CONTEXT_CLIENT_VERSION_KEY, 2, EGL10.EGL_NONE};

            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list_gl20);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display,
                EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

	private class TextureRenderer implements GLTextureView.Renderer {
		
		private FloatBuffer vertexBuffer;
		private ShortBuffer indexBuffer;
		private float[] quadVertices = new float[]{//顶点坐标，逆时针放置，co-ords of vertices in triangles.
			-1.0f,  1.0f, 0.0f, 0.0f, 0f,
			-1.0f, -1.0f, 0.0f, 0.0f, 1f,   
			 1.0f, -1.0f, 0.0f, 1f, 1f,
			 1.0f,  1.0f, 0.0f, 1f, 0.0f 
		};
		// 顶点在buffer中的位置.		
		private short[] quadIndices = new short[]{ 0,1,2, 2,3,0};
		
		/**
		 * Handles are filled in by setupProgram once the context exists.
		 */
		int program, texCoordAttrib, positionAttrib, samplerUniform;
		//旋转矩阵
		int rotationUniform;	
	    /**
	     * A column-major 4x4 matrix, copied into matrixBuffer for upload. It stays the identity
	     * while rotation is off.
	     */
	    private float[] rotationMatrix = new float[16]; 
	    private FloatBuffer matrixBuffer;
	    
		TextureRenderer(){
			super();
		}
		
		// 创建新的Texture
		private int createTexture() {
			// Clamp-to-edge wrapping and non-mipmapped linear filtering let ES 2.0 sample bitmaps
			// whose sides are not powers of two.
			int[] textures = new int[1];
			GLES20.glGenTextures(1, textures, 0);
	            
			if (textures[0] == 0)  {
				throw new RuntimeException("Error loading texture.");
			}
	            
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR); 
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
	            
			return textures[0];
		}

		private int obtainTexture(int frame) {
			// Takes names from the front of the pool before generating new ones. Either way the
			// texture is left bound, so the caller's texImage2D uploads into it.
			if (recycledTextures.isEmpty()) {
				return createTexture();
			} else {
				int texture = recycledTextures.get(0);
				recycledTextures.remove(0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
				return texture;
			}
		}
		
		private int createProgram(String vSource, String fSource) {
			// The shaders are deleted only after a successful link; the linked program keeps
			// working without them.
			int vs = compileShader(GLES20.GL_VERTEX_SHADER, vSource); 
			int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fSource); 

			int program = GLES20.glCreateProgram();
			if (program == 0) {
				throw new RuntimeException("Error create program.");
			}

			GLES20.glAttachShader(program, vs);
			GLES20.glAttachShader(program, fs);
			GLES20.glLinkProgram(program);
	
		    int[] link = new int[1];
		    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);
		    
			if (link[0] == 0) {
		    	GLES20.glDeleteProgram(program);
		        throw new RuntimeException("Error linking program: "+ GLES20.glGetProgramInfoLog(program)); 
		    }

			GLES20.glDeleteShader(vs);
			GLES20.glDeleteShader(fs);
			
			return program;			 
		}
		
		private int compileShader(int type, String source) {
			// On a compile failure the shader is deleted and the exception carries the info log.
			int shader = GLES20.glCreateShader(type);
			if (shader == 0) {
				throw new RuntimeException("Error create shader.");
			}
			
			int[] compiled = new int[1];
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);	
			if (compiled[0] == 0) {
				GLES20.glDeleteShader(shader);  
				throw new RuntimeException("Error compile shader: "+GLES20.glGetShaderInfoLog(shader));
			}
			
			return shader;
		}
		
		/**
		 * There are three cases. A key mapped to null is decoded and uploaded once into a pooled
		 * or new texture. A key with an id is just bound, with no decode. An id that is not a key
		 * is decoded and uploaded into the shared texture on every draw.
		 */
		private int bindFrameTexture(int frame) {
			int textureId = INVALID_FRAME;
			
			if (textureIds.containsKey(frame)) {
				if (textureIds.get(frame) == null) {
					// 找到相应的位图.
					Bitmap bitmap =  loadBitmap(frame);	
					textureId = obtainTexture(frame);
					
					// Copies the reused bitmap's pixels into the texture, so the next decode does
					// not change this texture.
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
					textureIds.put(frame, textureId);
				} else {
					textureId = textureIds.get(frame);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
				}
			} else {
				if (sharedTexture == 0) {
					sharedTexture = obtainTexture(frame);
				}
				
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sharedTexture);
				Bitmap bitmap =  loadBitmap(frame);					
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
				textureId = sharedTexture;
			}
			
			return textureId;
		}
		
		public void setupProgram() {
			// The rotation matrix is the only transform applied to the quad corners. The texture
			// coordinate is passed through to the fragment stage unchanged.
			String v_shader =  
					"uniform mat4 u_MVPMatrix; \n"+
		            " attribute vec4 a_position; \n"+
					" attribute vec2 a_texCoord;\n" +
					" uniform mat4 uRotation;"+
		            "varying vec2 v_texCoord; \n" +
		            " void main()\n" +
		            " {\n" +
		    		" gl_Position = uRotation * a_position;\n" +
		            "v_texCoord = a_texCoord;\n"+
		            " }";
			  
			String f_shader = 
					"precision lowp float;\n" +
			        "varying vec2 v_texCoord;\n" +
			        "uniform sampler2D u_samplerTexture;\n" +
			        "void main()\n" +
			        "{\n" +
			        "gl_FragColor = texture2D(u_samplerTexture, v_texCoord);\n" +
			        "}\n ";
	
			program = createProgram(v_shader, f_shader);

			positionAttrib = GLES20.glGetAttribLocation(program, "a_position");			
		    texCoordAttrib = GLES20.glGetAttribLocation(program, "a_texCoord");
		    samplerUniform = GLES20.glGetUniformLocation(program, "u_samplerTexture");
		         
		    rotationUniform = GLES20.glGetUniformLocation(program, "uRotation");

		    // The program and the enabled attribute arrays stay set for the whole context, so
		    // onDrawFrame only updates the pointers and the uniform. The sampler reads unit 0,
		    // which onSurfaceCreated makes active.
		    GLES20.glUseProgram(program);
		    GLES20.glEnableVertexAttribArray(positionAttrib);
		    GLES20.glEnableVertexAttribArray(texCoordAttrib);
		    GLES20.glUniform1i(samplerUniform, 0);  
		}
		
		public void initBuffers() {
			// Vertex, index and matrix data use direct buffers in native byte order, which the
			// GLES20 pointer calls require.
			int SIZEOF_FLOAT = 4;
			
			vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * SIZEOF_FLOAT).
											order(ByteOrder.nativeOrder()).asFloatBuffer();
			vertexBuffer.put(quadVertices);
			vertexBuffer.position(0);
			
			// Indices are 2-byte shorts, so half the float size is allocated for each.
			indexBuffer = ByteBuffer.allocateDirect(quadIndices.length * SIZEOF_FLOAT/2).
										order(ByteOrder.nativeOrder()).asShortBuffer();
			indexBuffer.put(quadIndices);
		    indexBuffer.position(0);
	
		    android.opengl.Matrix.setIdentityM(rotationMatrix, 0);  
		    matrixBuffer = ByteBuffer.allocateDirect(rotationMatrix.length * 4).  
		            order(ByteOrder.nativeOrder()).asFloatBuffer();  
		    matrixBuffer.put(rotationMatrix).position(0);
		}
		
		// 更新顶点坐标.
		public void updateVertices(int width, int height) {
			int SIZEOF_FLOAT = 4;
			// The half-extents in clip space are the bitmap size divided by the view size.
			// Example: a 320x400 bitmap in a 640x400 view gives x=0.5 and y=1. The v coordinates
			// run from 0 at the top corners to 1 at the bottom, so the bitmap's first row draws at
			// the top.
			float x = (float)width/viewWidth;
			float y = (float)height/viewHeight;

			logger.info("setVertex "+x+" "+y);
			
			// 顶点,纹理坐标.
			quadVertices = new float[] {
					-x, y, 0.0f, 0f, 0f,
					-x, -y, 0.0f, 0f, 1f,
					x, -y, 0.0f, 1f, 1f,
					x, y, 0.0f, 1f, 0f
				};
			
			vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * SIZEOF_FLOAT).
					order(ByteOrder.nativeOrder()).asFloatBuffer();
			vertexBuffer.put(quadVertices);
			vertexBuffer.position(0);
		}

		@Override
	    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
			// While paused, the method returns before clearing, so the last drawn image stays on
			// screen. Otherwise the clear to transparent comes first, so an invalid frame leaves
			// an empty view.
			lock.lock();
			try {
				if (paused) {
					return;
				}
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					
				int frame = getCurrentFrameResource();
				if (frame < 0 || packageContext == null) {
					return;
				}
			
				bindFrameTexture(frame);
				
				// Each vertex is 5 floats, a stride of 20 bytes. Positions start at float 0 and
				// texture coordinates at float 3.
				vertexBuffer.position(0);
				// 每个顶点5个float，前3个为位置，后2个为纹理坐标. 
		        GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 4*5, vertexBuffer);
		        vertexBuffer.position(3);
		        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 4*5, vertexBuffer);
		        //设置旋转矩阵
		        if(INVALID_FRAME != rotateStep) {
		        	// The angle grows by the step modulo 360; Java's % keeps the sign, so negative
		        	// steps give angles down to -359. Example: a step of 5 gives 5, 10, ... 355,
		        	// 0. The angle is negated for rotateM, so a positive step turns clockwise.
		        	rotateAngle = rotateAngle + rotateStep;
		        	rotateAngle %= 360;
		        	android.opengl.Matrix.setIdentityM(rotationMatrix, 0);  
		        	android.opengl.Matrix.rotateM(rotationMatrix, 0, -rotateAngle, 0.0f, 0.0f, 1.0f);  
		        	matrixBuffer.put(rotationMatrix).position(0);
		        }
		        GLES20.glUniformMatrix4fv(rotationUniform, 1, false, matrixBuffer);
		        
		        // Six indices draw the quad as two triangles.
		        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);			
		    } finally {
		    	lock.unlock();
		    }
	    }
	
		/**
		 * The quad size comes from setSize, not from the surface size passed here.
		 */
		@Override
	    public void onSurfaceChanged(GL10 gl, int width, int height) {
		}
	
		@Override
	    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// 设置Texture.
			GLES20.glEnable(GLES20.GL_TEXTURE_2D);
			// Texture unit 0 matches the sampler value set in setupProgram. The buffers are built
			// before the program is set up.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// 初始化顶点位置.		
			initBuffers();
			// 设置Program
			setupProgram();
		}
	}

    /**
     * Makes no GL calls; it only moves ids from the map into the pool. A zero id is not pooled.
     */
    public void resetTextureCache() {
		lock.lock();
		try {
			// 清空缓存起来的纹理资源，这样可以保证使用最新的数据。
			for (Integer value : textureIds.values()) {
				if (value != null && value.intValue() != 0) {
					recycledTextures.add(value);
				}
			}
			textureIds.clear();
			// Only frames from loopStart on are marked for per-frame caching. Frames before it
			// keep using the shared texture. The old texture ids are returned to the pool for
			// reuse.
			for (int i = loopStart; i < frames.size(); ++i) {
				textureIds.put(frames.get(i), null);
			}
		} finally {
			lock.unlock();
		}
	}

    /**
     * Resets the cursor and loop start along with the list, so the next frames added play from the
     * start.
     */
    public void clearFrames() {
		lock.lock();
		try {
			frames.clear();
			curFrame = 0;
			loopStart = 0;

			releaseTextures();
		} finally {
			lock.unlock();
		}
	}

    /**
     * Must run before the first frame is decoded, since it creates the reuse bitmap. It also
     * resets the quad to fill the view.
     */
    public void setSize(int width,int height){
    	lock.lock();
    	try{
    		viewWidth = width;
    		viewHeight = height;
    		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    		renderer.updateVertices(viewWidth, viewHeight);
    	} finally {
    		lock.unlock();
    	}
    }
    
    /**
     * Returns the index of the next frame to be drawn, not the one just shown.
     */
    public int getCurFrame()
    {
    	lock.lock();
    	try{
    		return curFrame;
    	} finally {
    		lock.unlock();
    	}
    }
	/**
	 * Textures are recycled, frames from loopStart onward are marked again for caching, and the
	 * pool is then emptied. onPause runs after the lock is released.
	 */
	public void pause() {
		lock.lock();
		try {
			paused = true;
			// 回收纹理，重新标记需要缓存的帧.
			recycleTexture(sharedTexture);
			sharedTexture = 0;
			
			for (Integer value:textureIds.values()) {
				if (value != null) {
					recycleTexture(value);
				}
			}
			textureIds.clear();
			
			for (int i = loopStart; i < frames.size(); ++i) {
				textureIds.put(frames.get(i), null);
			}
			
			// 避免存在未使用的TextureId
			recycledTextures.clear();
		} finally {
			lock.unlock();
		}
		
		onPause();
	}

	/**
	 * Clears the flag under the lock, then calls onResume outside it.
	 */
	public void resume() {
		lock.lock();
		try {
			paused = false;
		} finally {
			lock.unlock();
		}
		
		onResume();
	}

	/**
	 * Stores a shallow copy, so later changes to the caller's list do not affect playback.
	 * curFrame is not reset; if it now lies past the end, getCurrentFrameResource wraps it.
	 */
	public void setFrames(ArrayList<Integer> frames) {
		lock.lock();
		try {
			this.frames = (List<Integer>) frames.clone();
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Checked against the current list, so it must follow setFrames or addFrame. Example: with 3
	 * frames, a start of 3 falls back to 0.
	 */
	public void setLoopStart(int start) {
		lock.lock();
		try {
			if (start >= 0 && start < frames.size()) {
				loopStart = start;
			} else {
				loopStart = 0;
			}
		} finally {
			lock.unlock();
		}
	}
	
    /**
     * A step of -1 turns rotation off. Setting a step also resets loopStart to 0.
     */
    public void setRatoteAngleStep(int step) {
            lock.lock();
            try {
                rotateStep = step;
                loopStart = 0;
            } finally {
                    lock.unlock();
            }
    }

	/**
	 * The new id is drawn through the shared texture until resetTextureCache or pause marks it for
	 * caching.
	 */
	public void addFrame(int id) {
		lock.lock();
		try {
			frames.add(id);
		} finally {
			lock.unlock();
		}
	}
}
