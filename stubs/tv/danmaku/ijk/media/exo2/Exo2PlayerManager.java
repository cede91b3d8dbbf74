// Stand-in for GSYVideoPlayer's Exo2PlayerManager (tv.danmaku.ijk.media.exo2), not served: only the
// name of an engine that PlayerFactory.setPlayManager is given.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
