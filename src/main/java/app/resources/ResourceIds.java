/*
 * Holds fixed integer id sets and named positions into them. Each groupNAttrs array is one set of
 * ids, and each groupNIndexM constant is a position in the array with the same N, always equal to
 * the M in its name. A caller reads one id as groupNAttrs[groupNIndexM]. The names only link a
 * constant to its set. Nothing is computed at run time and no method is present, so the class is
 * pure data. The two kinds of field must stay in step: each constant is correct only while the
 * array it points into keeps its present order.
 */
package app.resources;

// Attribute id sets and the position of each attribute inside its set.
public final class ResourceIds {
	/**
	 * The index constants are declared interleaved across sets rather than grouped by set, so the
	 * name, not the neighbouring lines, tells which array a constant belongs to. Worked example:
	 * group4Index5 is 5, and group4Attrs[5] is 2130903126, the sixth entry of that thirteen-entry
	 * set. Because these are static final ints set to literals, they are compile-time constants
	 * that the Java compiler copies into each class that uses them. A changed value therefore
	 * reaches callers only when those callers are recompiled too.
	 */
	public static final int group4Index5 = 5;
	public static final int group6Index2 = 2;
	public static final int group15Index9 = 9;
	public static final int group24Index0 = 0;
	public static final int group31Index1 = 1;
	public static final int group35Index1 = 1;
	/**
	 * group35Index55 selects 2130903793 from group35Attrs. That is the first of five consecutive
	 * ids that fill positions 55 to 59.
	 */
	public static final int group35Index55 = 55;
	public static final int group4Index6 = 6;
	public static final int group6Index3 = 3;
	public static final int group15Index10 = 10;
	public static final int group31Index2 = 2;
	public static final int group35Index2 = 2;
	public static final int group35Index56 = 56;
	public static final int group4Index7 = 7;
	public static final int group6Index4 = 4;
	public static final int group15Index11 = 11;
	public static final int group25Index0 = 0;
	public static final int group31Index3 = 3;
	public static final int group35Index3 = 3;
	public static final int group35Index57 = 57;
	public static final int group4Index8 = 8;
	public static final int group6Index5 = 5;
	public static final int group15Index12 = 12;
	public static final int group25Index1 = 1;
	public static final int group31Index4 = 4;
	public static final int group35Index4 = 4;
	public static final int group35Index58 = 58;
	public static final int group4Index9 = 9;
	public static final int group6Index6 = 6;
	public static final int group15Index13 = 13;
	public static final int group25Index2 = 2;
	public static final int group31Index5 = 5;
	public static final int group35Index5 = 5;
	public static final int group35Index59 = 59;
	/**
	 * group4Index10 selects 2130903423. The id jumps from 2130903131 at position 9, but the
	 * position still only advances by one, so positions never follow the id values.
	 */
	public static final int group4Index10 = 10;
	public static final int group15Index14 = 14;
	public static final int group25Index3 = 3;
	public static final int group31Index6 = 6;
	public static final int group35Index6 = 6;
	public static final int group35Index60 = 60;
	/**
	 * group4Index11 selects 2130903763. The same id sits at position 52 of group5Attrs, which
	 * group5Index52 names. A position is only meaningful inside its own set, so a constant from
	 * one group must never index another group's array.
	 */
	public static final int group4Index11 = 11;
	public static final int group7Index0 = 0;
	public static final int group15Index15 = 15;
	public static final int group25Index4 = 4;
	public static final int group31Index7 = 7;
	public static final int group35Index7 = 7;
	public static final int group35Index61 = 61;
	public static final int group7Index1 = 1;
	public static final int group15Index16 = 16;
	public static final int group25Index5 = 5;
	public static final int group35Index8 = 8;
	public static final int group35Index62 = 62;
	public static final int group5Index0 = 0;
	/**
	 * group15Index19 selects 2130903807, the second-to-last of the 21 entries in group15Attrs.
	 */
	public static final int group15Index19 = 19;
	public static final int group25Index6 = 6;
	public static final int group32Index0 = 0;
	public static final int group35Index9 = 9;
	public static final int group5Index1 = 1;
	/**
	 * group8Index0 to group8Index2 together cover every entry of the three-entry group8Attrs.
	 */
	public static final int group8Index0 = 0;
	public static final int group15Index20 = 20;
	public static final int group25Index7 = 7;
	public static final int group32Index1 = 1;
	public static final int group35Index10 = 10;
	public static final int group36Index0 = 0;
	public static final int group5Index2 = 2;
	public static final int group8Index1 = 1;
	public static final int group25Index8 = 8;
	public static final int group32Index2 = 2;
	public static final int group35Index11 = 11;
	public static final int group36Index1 = 1;
	public static final int group5Index3 = 3;
	public static final int group8Index2 = 2;
	public static final int group16Index0 = 0;
	public static final int group25Index9 = 9;
	public static final int group32Index3 = 3;
	public static final int group35Index12 = 12;
	public static final int group36Index2 = 2;
	public static final int group5Index4 = 4;
	public static final int group16Index1 = 1;
	public static final int group25Index10 = 10;
	public static final int group32Index4 = 4;
	public static final int group35Index13 = 13;
	public static final int group5Index5 = 5;
	public static final int group9Index0 = 0;
	public static final int group16Index2 = 2;
	public static final int group25Index11 = 11;
	public static final int group32Index5 = 5;
	public static final int group35Index14 = 14;
	public static final int group5Index6 = 6;
	public static final int group9Index1 = 1;
	public static final int group25Index12 = 12;
	public static final int group32Index6 = 6;
	public static final int group35Index15 = 15;
	public static final int group5Index7 = 7;
	/**
	 * Group 17 constants begin at 1. Here group17Index1 selects 2130903307, the first of four
	 * consecutive ids at positions 1 to 4.
	 */
	public static final int group17Index1 = 1;
	public static final int group25Index13 = 13;
	public static final int group32Index7 = 7;
	public static final int group35Index16 = 16;
	public static final int group5Index8 = 8;
	public static final int group10Index0 = 0;
	public static final int group17Index2 = 2;
	public static final int group25Index14 = 14;
	public static final int group32Index8 = 8;
	public static final int group35Index17 = 17;
	public static final int group5Index9 = 9;
	public static final int group10Index1 = 1;
	public static final int group17Index3 = 3;
	public static final int group25Index15 = 15;
	public static final int group32Index9 = 9;
	public static final int group35Index18 = 18;
	public static final int group5Index10 = 10;
	public static final int group10Index2 = 2;
	public static final int group17Index4 = 4;
	public static final int group25Index16 = 16;
	public static final int group32Index10 = 10;
	public static final int group35Index19 = 19;
	public static final int group5Index11 = 11;
	public static final int group10Index3 = 3;
	public static final int group17Index6 = 6;
	public static final int group25Index17 = 17;
	public static final int group32Index11 = 11;
	public static final int group35Index20 = 20;
	public static final int group5Index12 = 12;
	public static final int group10Index4 = 4;
	public static final int group17Index7 = 7;
	public static final int group25Index18 = 18;
	public static final int group32Index12 = 12;
	public static final int group35Index21 = 21;
	public static final int group5Index13 = 13;
	public static final int group10Index5 = 5;
	public static final int group17Index8 = 8;
	public static final int group25Index19 = 19;
	public static final int group32Index13 = 13;
	public static final int group35Index22 = 22;
	public static final int group5Index14 = 14;
	public static final int group10Index6 = 6;
	public static final int group17Index9 = 9;
	public static final int group25Index20 = 20;
	public static final int group32Index14 = 14;
	public static final int group35Index23 = 23;
	public static final int group5Index15 = 15;
	public static final int group10Index7 = 7;
	/**
	 * group32Index15 selects 2130903838. In group32Attrs the first 23 ids rise by one each, so up
	 * to position 22 an entry equals 2130903823 plus its position.
	 */
	public static final int group32Index15 = 15;
	public static final int group35Index24 = 24;
	public static final int group5Index16 = 16;
	public static final int group10Index8 = 8;
	public static final int group18Index0 = 0;
	public static final int group26Index0 = 0;
	public static final int group32Index16 = 16;
	public static final int group35Index25 = 25;
	public static final int group5Index17 = 17;
	public static final int group10Index9 = 9;
	public static final int group18Index1 = 1;
	public static final int group32Index17 = 17;
	public static final int group35Index26 = 26;
	public static final int group5Index18 = 18;
	public static final int group10Index10 = 10;
	public static final int group18Index2 = 2;
	public static final int group27Index0 = 0;
	public static final int group32Index18 = 18;
	public static final int group35Index27 = 27;
	public static final int group1Index0 = 0;
	public static final int group5Index19 = 19;
	public static final int group10Index11 = 11;
	public static final int group18Index3 = 3;
	public static final int group32Index19 = 19;
	public static final int group35Index28 = 28;
	public static final int group1Index1 = 1;
	public static final int group5Index20 = 20;
	public static final int group10Index12 = 12;
	public static final int group18Index4 = 4;
	public static final int group28Index0 = 0;
	public static final int group32Index20 = 20;
	public static final int group35Index29 = 29;
	public static final int group1Index2 = 2;
	public static final int group5Index21 = 21;
	/**
	 * group10Index15 selects 2130903772, and group10Index16 below selects 2130903943, the last of
	 * the 17 entries in group10Attrs.
	 */
	public static final int group10Index15 = 15;
	public static final int group18Index5 = 5;
	public static final int group32Index21 = 21;
	public static final int group35Index30 = 30;
	public static final int group1Index3 = 3;
	public static final int group5Index22 = 22;
	public static final int group10Index16 = 16;
	public static final int group18Index6 = 6;
	public static final int group29Index0 = 0;
	public static final int group32Index22 = 22;
	public static final int group35Index31 = 31;
	public static final int group1Index4 = 4;
	public static final int group5Index23 = 23;
	public static final int group18Index7 = 7;
	public static final int group29Index1 = 1;
	/**
	 * group32Index23 selects 2130903847. The ids skip from 2130903845 at position 22 to this one,
	 * yet the positions stay dense, so the simple base-plus-position pattern of the earlier
	 * entries stops holding here.
	 */
	public static final int group32Index23 = 23;
	public static final int group35Index32 = 32;
	public static final int group1Index5 = 5;
	public static final int group5Index24 = 24;
	public static final int group11Index0 = 0;
	public static final int group18Index8 = 8;
	public static final int group29Index2 = 2;
	public static final int group32Index24 = 24;
	public static final int group35Index33 = 33;
	public static final int group1Index6 = 6;
	public static final int group5Index25 = 25;
	public static final int group18Index9 = 9;
	public static final int group29Index3 = 3;
	public static final int group32Index25 = 25;
	public static final int group35Index34 = 34;
	public static final int group1Index7 = 7;
	public static final int group5Index26 = 26;
	public static final int group12Index0 = 0;
	public static final int group29Index4 = 4;
	public static final int group35Index35 = 35;
	public static final int group5Index27 = 27;
	public static final int group12Index1 = 1;
	/**
	 * group19Attrs and group20Attrs hold the same two ids in the same order. Their index constants
	 * therefore pick identical values, but each stays tied to its own array.
	 */
	public static final int group19Index0 = 0;
	public static final int group29Index5 = 5;
	public static final int group33Index0 = 0;
	public static final int group35Index36 = 36;
	public static final int group2Index0 = 0;
	public static final int group5Index28 = 28;
	public static final int group19Index1 = 1;
	public static final int group29Index6 = 6;
	public static final int group33Index1 = 1;
	public static final int group35Index37 = 37;
	public static final int group2Index1 = 1;
	public static final int group5Index29 = 29;
	public static final int group13Index0 = 0;
	public static final int group29Index7 = 7;
	public static final int group33Index2 = 2;
	public static final int group35Index38 = 38;
	public static final int group5Index30 = 30;
	public static final int group13Index1 = 1;
	public static final int group20Index0 = 0;
	public static final int group29Index8 = 8;
	public static final int group33Index3 = 3;
	public static final int group35Index39 = 39;
	public static final int group3Index0 = 0;
	public static final int group5Index31 = 31;
	public static final int group13Index2 = 2;
	public static final int group20Index1 = 1;
	public static final int group29Index9 = 9;
	public static final int group33Index4 = 4;
	public static final int group35Index40 = 40;
	public static final int group3Index1 = 1;
	public static final int group5Index32 = 32;
	public static final int group33Index5 = 5;
	public static final int group35Index41 = 41;
	public static final int group3Index2 = 2;
	public static final int group5Index33 = 33;
	public static final int group14Index0 = 0;
	public static final int group21Index0 = 0;
	public static final int group30Index0 = 0;
	public static final int group33Index6 = 6;
	public static final int group35Index42 = 42;
	public static final int group3Index3 = 3;
	public static final int group5Index34 = 34;
	public static final int group21Index1 = 1;
	public static final int group30Index1 = 1;
	public static final int group33Index7 = 7;
	public static final int group35Index43 = 43;
	public static final int group3Index4 = 4;
	public static final int group5Index35 = 35;
	public static final int group15Index0 = 0;
	public static final int group30Index2 = 2;
	public static final int group33Index8 = 8;
	public static final int group35Index44 = 44;
	public static final int group3Index5 = 5;
	/**
	 * group5Index51 selects 2130903747, which comes after the run of fifteen consecutive ids at
	 * positions 36 to 50.
	 */
	public static final int group5Index51 = 51;
	public static final int group15Index1 = 1;
	public static final int group22Index0 = 0;
	public static final int group30Index3 = 3;
	public static final int group33Index9 = 9;
	public static final int group35Index45 = 45;
	public static final int group3Index6 = 6;
	/**
	 * group5Index52 selects 2130903763, the id that group4Index11 selects from group4Attrs.
	 */
	public static final int group5Index52 = 52;
	public static final int group15Index2 = 2;
	public static final int group22Index1 = 1;
	public static final int group30Index4 = 4;
	public static final int group33Index10 = 10;
	public static final int group35Index46 = 46;
	public static final int group5Index54 = 54;
	public static final int group15Index3 = 3;
	public static final int group22Index2 = 2;
	public static final int group30Index5 = 5;
	/**
	 * group33Index12 selects 2130903410. group33Index14 below selects 2130903854, the
	 * second-to-last of the 16 entries.
	 */
	public static final int group33Index12 = 12;
	public static final int group35Index47 = 47;
	public static final int group4Index0 = 0;
	public static final int group5Index55 = 55;
	public static final int group15Index4 = 4;
	public static final int group30Index6 = 6;
	public static final int group33Index14 = 14;
	public static final int group35Index48 = 48;
	public static final int group4Index1 = 1;
	public static final int group5Index56 = 56;
	public static final int group15Index5 = 5;
	public static final int group23Index0 = 0;
	/**
	 * group30Index9 selects 2130903807. That is the same id group15Index19 picks out of
	 * group15Attrs, at a different position.
	 */
	public static final int group30Index9 = 9;
	public static final int group35Index49 = 49;
	public static final int group4Index2 = 2;
	public static final int group15Index6 = 6;
	public static final int group23Index1 = 1;
	public static final int group30Index10 = 10;
	/**
	 * group34Attrs has a single entry, so 0 is its only valid position.
	 */
	public static final int group34Index0 = 0;
	public static final int group35Index50 = 50;
	public static final int group4Index3 = 3;
	public static final int group6Index0 = 0;
	public static final int group15Index7 = 7;
	public static final int group23Index2 = 2;
	public static final int group35Index51 = 51;
	public static final int group4Index4 = 4;
	public static final int group6Index1 = 1;
	public static final int group15Index8 = 8;
	public static final int group31Index0 = 0;
	public static final int group35Index0 = 0;
	/**
	 * group35Index52 selects 2130903729, the end of the three-id run at positions 50 to 52.
	 */
	public static final int group35Index52 = 52;

	/**
	 * Every set is listed in strictly ascending numeric order, and no id repeats within a set.
	 * Inserting or removing an entry shifts every later position by one, which silently changes
	 * what each later groupNIndexM constant selects. Any edit to an array must renumber the
	 * matching constants in the same change. The array fields are final, but their elements can
	 * still be assigned, and any such write is seen by every reader.
	 */
	public static final int[] group1Attrs = new int[]{16842964,16843919,16844096,2130903345,2130903365,2130903564,2130903565,2130903805};
	/**
	 * Two entries; group2Index0 and group2Index1 name both of them.
	 */
	public static final int[] group2Attrs = new int[]{2130903562,2130903563};
	/**
	 * Seven entries, each named by group3Index0 to group3Index6.
	 */
	public static final int[] group3Attrs = new int[]{2130903104,2130903114,2130903116,2130903443,2130903635,2130903686,2130903946};
	/**
	 * Thirteen entries. The largest group4 constant is 11, which selects 2130903763.
	 */
	public static final int[] group4Attrs = new int[]{16843840,2130903112,2130903123,2130903124,2130903125,2130903126,2130903127,2130903129,2130903130,2130903131,2130903423,2130903763,2130903766};
	/**
	 * Fifty-seven entries, so valid positions run from 0 to 56. group5Index56 selects the last
	 * one, 2130903883, and positions 36 to 50 hold the consecutive ids 2130903641 to 2130903655.
	 */
	public static final int[] group5Attrs = new int[]{16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130903176,2130903177,2130903180,2130903181,2130903183,2130903184,2130903185,2130903187,2130903188,2130903189,2130903190,2130903191,2130903192,2130903193,2130903198,2130903199,2130903200,2130903202,2130903215,2130903216,2130903217,2130903218,2130903219,2130903220,2130903221,2130903356,2130903434,2130903446,2130903450,2130903641,2130903642,2130903643,2130903644,2130903645,2130903646,2130903647,2130903648,2130903649,2130903650,2130903651,2130903652,2130903653,2130903654,2130903655,2130903747,2130903763,2130903766,2130903772,2130903879,2130903883};
	/**
	 * Seven entries; group6Index0 to group6Index6 select each of them.
	 */
	public static final int[] group6Attrs = new int[]{2130903175,2130903194,2130903195,2130903196,2130903761,2130903778,2130903779};
	public static final int[] group7Attrs = new int[]{2130903211,2130903214};
	public static final int[] group8Attrs = new int[]{2130903212,2130903627,2130903762};
	public static final int[] group9Attrs = new int[]{2130903121,2130903122};
	/**
	 * Seventeen entries. This set shares 2130903112, 2130903345 and several later ids with other
	 * groups, but at positions of its own.
	 */
	public static final int[] group10Attrs = new int[]{16842766,2130903112,2130903113,2130903132,2130903345,2130903356,2130903381,2130903382,2130903434,2130903444,2130903637,2130903731,2130903747,2130903763,2130903766,2130903772,2130903943};
	public static final int[] group11Attrs = new int[]{2130903121};
	public static final int[] group12Attrs = new int[]{2130903485,2130903568};
	/**
	 * Three entries; group13Index2 selects 2130903420.
	 */
	public static final int[] group13Attrs = new int[]{16843017,16843264,2130903420};
	public static final int[] group14Attrs = new int[]{16843296};
	/**
	 * Twenty-one entries. Positions 1 to 4 hold four consecutive small ids, 16843191 to 16843194,
	 * the same four that begin group18Attrs.
	 */
	public static final int[] group15Attrs = new int[]{16842964,16843191,16843192,16843193,16843194,16843237,2130903112,2130903113,2130903283,2130903345,2130903445,2130903447,2130903448,2130903449,2130903451,2130903452,2130903747,2130903763,2130903766,2130903807,2130903808};
	public static final int[] group16Attrs = new int[]{2130903174,2130903761,2130903779};
	/**
	 * Ten entries. Positions 7 to 9 hold 2130903966 to 2130903968.
	 */
	public static final int[] group17Attrs = new int[]{16843277,2130903307,2130903308,2130903309,2130903310,2130903685,2130903737,2130903966,2130903967,2130903968};
	/**
	 * Ten entries. group18Index4 selects 2130903469, the first id after the four shared with
	 * group15Attrs.
	 */
	public static final int[] group18Attrs = new int[]{16843191,16843192,16843193,16843194,2130903469,2130903478,2130903479,2130903486,2130903487,2130903491};
	public static final int[] group19Attrs = new int[]{2130903162,2130903944};
	/**
	 * Identical in content to group19Attrs, as noted at the group 19 constants.
	 */
	public static final int[] group20Attrs = new int[]{2130903162,2130903944};
	public static final int[] group21Attrs = new int[]{2130903763,2130903766};
	/**
	 * Three entries. This set and group23Attrs share their last two ids and differ only at
	 * position 0.
	 */
	public static final int[] group22Attrs = new int[]{16843958,16844159,2130903567};
	public static final int[] group23Attrs = new int[]{16842804,16844159,2130903567};
	public static final int[] group24Attrs = new int[]{2130903681};
	/**
	 * Twenty-three entries. group25Index20 selects 2130903657, the last entry that a group25
	 * constant reaches.
	 */
	public static final int[] group25Attrs = new int[]{16842964,16842973,16843039,2130903345,2130903427,2130903468,2130903470,2130903472,2130903473,2130903474,2130903475,2130903478,2130903479,2130903480,2130903481,2130903482,2130903483,2130903484,2130903488,2130903491,2130903657,2130903763,2130903766};
	public static final int[] group26Attrs = new int[]{2130903627};
	public static final int[] group27Attrs = new int[]{2130903465};
	public static final int[] group28Attrs = new int[]{2130903128};
	/**
	 * Ten entries. Position 4 holds 2130903282 and position 5 holds 2130903284, so from position 5
	 * on an id is no longer 2130903278 plus its position.
	 */
	public static final int[] group29Attrs = new int[]{2130903278,2130903279,2130903280,2130903281,2130903282,2130903284,2130903285,2130903286,2130903287,2130903288};
	/**
	 * Eleven entries. Positions 0 to 6 are the consecutive ids 2130903267 to 2130903273.
	 */
	public static final int[] group30Attrs = new int[]{2130903267,2130903268,2130903269,2130903270,2130903271,2130903272,2130903273,2130903763,2130903766,2130903807,2130903808};
	/**
	 * Eight entries; group31Index0 to group31Index7 select each of them.
	 */
	public static final int[] group31Attrs = new int[]{16843039,2130903072,2130903089,2130903109,2130903112,2130903113,2130903345,2130903633};
	/**
	 * Twenty-six entries, every one named by a group32 constant from 0 to 25.
	 */
	public static final int[] group32Attrs = new int[]{2130903823,2130903824,2130903825,2130903826,2130903827,2130903828,2130903829,2130903830,2130903831,2130903832,2130903833,2130903834,2130903835,2130903836,2130903837,2130903838,2130903839,2130903840,2130903841,2130903842,2130903843,2130903844,2130903845,2130903847,2130903848,2130903849};
	/**
	 * Sixteen entries. The first twelve are the smaller ids and the last four are the larger ones,
	 * which keeps the set in ascending order.
	 */
	public static final int[] group33Attrs = new int[]{16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130903410,2130903418,2130903854,2130903882};
	public static final int[] group34Attrs = new int[]{2130903880};
	/**
	 * Sixty-three entries, the largest set. group35Index62 selects the last one, 2130903817.
	 */
	public static final int[] group35Attrs = new int[]{16842766,16842906,16843088,2130903138,2130903139,2130903140,2130903141,2130903142,2130903143,2130903144,2130903145,2130903146,2130903147,2130903148,2130903289,2130903290,2130903291,2130903292,2130903293,2130903294,2130903348,2130903349,2130903350,2130903351,2130903352,2130903353,2130903357,2130903358,2130903359,2130903360,2130903361,2130903362,2130903363,2130903366,2130903429,2130903430,2130903431,2130903432,2130903437,2130903438,2130903439,2130903440,2130903706,2130903707,2130903708,2130903709,2130903710,2130903719,2130903720,2130903721,2130903727,2130903728,2130903729,2130903763,2130903766,2130903793,2130903794,2130903795,2130903796,2130903797,2130903815,2130903816,2130903817};
	/**
	 * Three entries; group36Index0 to group36Index2 select each of them.
	 */
	public static final int[] group36Attrs = new int[]{16842804,2130903354,2130903355};
}
