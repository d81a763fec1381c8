package com.prirator.alwaysshow.entity.Enum;

/**
 * 目前支持的标签列表
 */
public enum EnumNovelSubType {
    /**
     * Tags are single bits from 2 (Magic) to 8192 (Other), so several can share one int.
     */
    None(0),
    Magic(1 << 1),//魔法
    Fantasy(1 << 2),// 玄幻
    City(1 << 3),// 都市
    Love(1 << 4),//爱情
    MartialArts(1 << 5),// 武侠
    History(1 << 6),//历史
    Military(1 << 7),//军事
    Game(1 << 8),// 游戏
    ScienceFiction(1 << 9),//科幻
    Supernatural(1 << 10),//超自然
    FanFiction(1 << 11),//二次
    Slash(1 << 12),//耽美/百合
    Other(1 << 13),
    Max(1 << 14);

    private int index;

    EnumNovelSubType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
