// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller.IDanmakuView): the bullet-comment
// view the video room binds.
package master.flame.danmaku.controller;

/**
 * This stub declares no methods, unlike the library interface.
 */
public interface IDanmakuView {
}
