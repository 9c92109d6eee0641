/*
 * Translates an integer code into a small token number, where the table used depends on a page
 * index. tableFor maps the index to one fixed static CodeEntry array, and findValue scans that
 * array for the code and returns its token. The return value is 0 when the index has no table or
 * the code is absent from it. Every stored token is 5 or more, so 0 never collides with a real
 * mapping. The same code can sit on several pages with different tokens, so callers must pass the
 * right page index. Two shared IntPair values sit beside the tables as public static fields, so
 * any holder of the class can read or replace them.
 */
package com.minonia.nab.vox.sync.engine.parser;

/**
 * Code table lookup and tag-code accessor methods.
 */
public final class CodeTables {

    /**
     * The IntPair constructor takes (value, kind), so this pair holds value 4609 with kind 0. The
     * field is public, static and not final, so the same instance is seen by all code and can be
     * reassigned or mutated in place.
     */
    public static IntPair primaryPair = new IntPair(4609, 0);
    /**
     * Built the same way as primaryPair, with value 4611 and kind 2. Both pairs live outside
     * TableLookup, so findValue and tableFor neither read nor change them.
     */
    public static IntPair secondaryPair = new IntPair(4611, 2);

    // ===========================================================
    //  Static code tables
    // ===========================================================

    public static final class TableLookup {

        /** CodePage 0 */
        private static CodeEntry[] entries0 = {
                new CodeEntry(1, (byte)5),
                new CodeEntry(2, (byte)6),
                new CodeEntry(3, (byte)7),
                new CodeEntry(4, (byte)8),
                new CodeEntry(6, (byte)9),
                new CodeEntry(7, (byte)10),
                new CodeEntry(8, (byte)11),
                new CodeEntry(9, (byte)12),
                new CodeEntry(10, (byte)13),
                new CodeEntry(11, (byte)14),
                new CodeEntry(12, (byte)15),
                new CodeEntry(13, (byte)16),
                new CodeEntry(14, (byte)17),
                new CodeEntry(15, (byte)18),
                new CodeEntry(16, (byte)19),
                new CodeEntry(17, (byte)20),
                new CodeEntry(18, (byte)21),
                new CodeEntry(19, (byte)22),
                new CodeEntry(20, (byte)23),
                new CodeEntry(21, (byte)24),
                new CodeEntry(22, (byte)25),
                new CodeEntry(23, (byte)26),
                new CodeEntry(24, (byte)27),
                new CodeEntry(25, (byte)28),
                new CodeEntry(26, (byte)29),
                new CodeEntry(27, (byte)30),
                new CodeEntry(28, (byte)31),
                new CodeEntry(29, (byte)32),
                new CodeEntry(30, (byte)33),
                new CodeEntry(31, (byte)34),
                new CodeEntry(32, (byte)35),
                new CodeEntry(33, (byte)36),
                new CodeEntry(35, (byte)37),
                new CodeEntry(36, (byte)38),
                new CodeEntry(37, (byte)39),
                new CodeEntry(38, (byte)40),
                new CodeEntry(39, (byte)41),
                new CodeEntry(40, (byte)42),
                new CodeEntry(41, (byte)43),
                new CodeEntry(42, (byte)44),
                new CodeEntry(43, (byte)45),
                new CodeEntry(45, (byte)46),
                new CodeEntry(46, (byte)47),
                new CodeEntry(47, (byte)49),
                new CodeEntry(48, (byte)50),
                new CodeEntry(100, (byte)51),
                new CodeEntry(101, (byte)52),
                new CodeEntry(123, (byte)53),
                new CodeEntry(106, (byte)54),
                new CodeEntry(107, (byte)55),
                new CodeEntry(122, (byte)56),
                new CodeEntry(119, (byte)57),
                new CodeEntry(120, (byte)58),
                new CodeEntry(121, (byte)59),
        };

        /** CodePage 1 */
        private static CodeEntry[] entries1 = {
                new CodeEntry(49, (byte)5),
                new CodeEntry(50, (byte)6),
                new CodeEntry(51, (byte)7),
                new CodeEntry(52, (byte)8),
                new CodeEntry(53, (byte)9),
                new CodeEntry(54, (byte)10),
                new CodeEntry(55, (byte)11),
                new CodeEntry(56, (byte)12),
                new CodeEntry(57, (byte)13),
                new CodeEntry(58, (byte)14),
                new CodeEntry(59, (byte)15),
                new CodeEntry(60, (byte)16),
                new CodeEntry(61, (byte)17),
                new CodeEntry(62, (byte)18),
                new CodeEntry(63, (byte)19),
                new CodeEntry(64, (byte)20),
                new CodeEntry(102, (byte)21),
                new CodeEntry(108, (byte)22),
        };

        /** CodePage 2 */
        private static CodeEntry[] entries2 = {
                new CodeEntry(65, (byte)5),
                new CodeEntry(66, (byte)6),
                new CodeEntry(67, (byte)7),
                new CodeEntry(68, (byte)8),
                new CodeEntry(69, (byte)9),
                new CodeEntry(70, (byte)10),
                new CodeEntry(71, (byte)11),
                new CodeEntry(72, (byte)12),
                new CodeEntry(73, (byte)13),
                new CodeEntry(74, (byte)14),
                new CodeEntry(75, (byte)15),
                new CodeEntry(76, (byte)16),
                new CodeEntry(77, (byte)17),
                new CodeEntry(78, (byte)18),
                new CodeEntry(79, (byte)19),
                new CodeEntry(80, (byte)20),
                new CodeEntry(81, (byte)21),
                new CodeEntry(82, (byte)22),
                new CodeEntry(83, (byte)23),
                new CodeEntry(84, (byte)24),
                new CodeEntry(85, (byte)25),
                new CodeEntry(86, (byte)26),
                new CodeEntry(87, (byte)27),
                new CodeEntry(88, (byte)28),
                new CodeEntry(89, (byte)29),
                new CodeEntry(90, (byte)30),
                new CodeEntry(91, (byte)31),
                new CodeEntry(92, (byte)32),
                new CodeEntry(93, (byte)33),
                new CodeEntry(94, (byte)34),
                new CodeEntry(95, (byte)35),
                new CodeEntry(96, (byte)36),
                new CodeEntry(97, (byte)37),
                new CodeEntry(98, (byte)38),
                new CodeEntry(99, (byte)39),
                new CodeEntry(103, (byte)40),
                new CodeEntry(104, (byte)41),
                new CodeEntry(105, (byte)42),
                new CodeEntry(109, (byte)43),
                new CodeEntry(110, (byte)44),
                new CodeEntry(111, (byte)45),
                new CodeEntry(113, (byte)46),
                new CodeEntry(114, (byte)48),
                new CodeEntry(115, (byte)49),
                new CodeEntry(116, (byte)50),
                new CodeEntry(117, (byte)51),
                new CodeEntry(118, (byte)52),
                new CodeEntry(264, (byte)62),
                new CodeEntry(241, (byte)63),
        };

        /** CodePage 3 */
        private static CodeEntry[] entries3 = {
                new CodeEntry(124, (byte)5),
                new CodeEntry(125, (byte)6),
                new CodeEntry(126, (byte)7),
                new CodeEntry(127, (byte)8),
                new CodeEntry(128, (byte)9),
                new CodeEntry(129, (byte)10),
                new CodeEntry(131, (byte)12),
                new CodeEntry(132, (byte)13),
                new CodeEntry(133, (byte)14),
                new CodeEntry(134, (byte)15),
                new CodeEntry(135, (byte)16),
                new CodeEntry(136, (byte)17),
                new CodeEntry(137, (byte)18),
                new CodeEntry(138, (byte)19),
                new CodeEntry(139, (byte)20),
                new CodeEntry(140, (byte)21),
                new CodeEntry(141, (byte)22),
                new CodeEntry(142, (byte)23),
                new CodeEntry(143, (byte)24),
                new CodeEntry(144, (byte)25),
                new CodeEntry(145, (byte)28),
        };

        /** CodePage 4 */
        private static CodeEntry[] entries4 = {
                new CodeEntry(150, (byte)5),
                new CodeEntry(151, (byte)6),
                new CodeEntry(152, (byte)7),
                new CodeEntry(153, (byte)8),
                new CodeEntry(154, (byte)9),
                new CodeEntry(155, (byte)10),
                new CodeEntry(156, (byte)11),
                new CodeEntry(157, (byte)12),
                new CodeEntry(158, (byte)13),
                new CodeEntry(159, (byte)14),
                new CodeEntry(160, (byte)15),
                new CodeEntry(161, (byte)16),
                new CodeEntry(162, (byte)19),
                new CodeEntry(163, (byte)22),
                new CodeEntry(164, (byte)23),
                new CodeEntry(165, (byte)24),
                new CodeEntry(166, (byte)25),
        };

        /** CodePage 6 */
        private static CodeEntry[] entries6 = {
                new CodeEntry(212, (byte)5),
                new CodeEntry(150, (byte)6),
                new CodeEntry(213, (byte)7),
                new CodeEntry(214, (byte)8),
                new CodeEntry(215, (byte)9),
                new CodeEntry(216, (byte)10),
                new CodeEntry(217, (byte)11),
                new CodeEntry(218, (byte)12),
                new CodeEntry(219, (byte)13),
                new CodeEntry(220, (byte)14),
                new CodeEntry(221, (byte)15),
                new CodeEntry(222, (byte)16),
                new CodeEntry(223, (byte)17),
                new CodeEntry(224, (byte)18),
        };

        /** CodePage 7 */
        private static CodeEntry[] entries7 = {
                new CodeEntry(174, (byte)5),
                new CodeEntry(175, (byte)6),
                new CodeEntry(176, (byte)7),
                new CodeEntry(177, (byte)8),
                new CodeEntry(178, (byte)9),
                new CodeEntry(179, (byte)10),
                new CodeEntry(180, (byte)11),
                new CodeEntry(181, (byte)12),
                new CodeEntry(182, (byte)13),
                new CodeEntry(183, (byte)14),
        };

        /** CodePage 8 */
        private static CodeEntry[] entries8 = {
                new CodeEntry(186, (byte)5),
                new CodeEntry(187, (byte)6),
                new CodeEntry(188, (byte)7),
                new CodeEntry(189, (byte)8),
                new CodeEntry(190, (byte)9),
                new CodeEntry(191, (byte)10),
                new CodeEntry(192, (byte)11),
                new CodeEntry(193, (byte)12),
                new CodeEntry(194, (byte)13),
                new CodeEntry(195, (byte)14),
                new CodeEntry(196, (byte)15),
                new CodeEntry(197, (byte)16),
                new CodeEntry(198, (byte)17),
                new CodeEntry(199, (byte)18),
                new CodeEntry(200, (byte)19),
                new CodeEntry(201, (byte)20),
        };

        /** CodePage 9 */
        private static CodeEntry[] entries9 = {
                new CodeEntry(202, (byte)5),
                new CodeEntry(203, (byte)6),
                new CodeEntry(204, (byte)7),
                new CodeEntry(205, (byte)8),
                new CodeEntry(206, (byte)9),
                new CodeEntry(207, (byte)10),
                new CodeEntry(208, (byte)11),
                new CodeEntry(209, (byte)12),
                new CodeEntry(210, (byte)13),
                new CodeEntry(211, (byte)14),
                new CodeEntry(229, (byte)15),
        };

        /** CodePage 10 */
        private static CodeEntry[] entries10 = {
                new CodeEntry(202, (byte)5),
                new CodeEntry(203, (byte)6),
                new CodeEntry(204, (byte)7),
                new CodeEntry(205, (byte)8),
                new CodeEntry(206, (byte)9),
                new CodeEntry(207, (byte)10),
                new CodeEntry(208, (byte)11),
                new CodeEntry(209, (byte)12),
                new CodeEntry(210, (byte)13),
                new CodeEntry(211, (byte)14),
        };

        /** CodePage 11 */
        private static CodeEntry[] entries11 = {
                new CodeEntry(222, (byte)5),
                new CodeEntry(223, (byte)6),
                new CodeEntry(224, (byte)7),
                new CodeEntry(225, (byte)8),
                new CodeEntry(226, (byte)9),
                new CodeEntry(227, (byte)10),
                new CodeEntry(228, (byte)11),
        };

        /** CodePage 12 */
        private static CodeEntry[] entries12 = {
                new CodeEntry(230, (byte)5),
                new CodeEntry(231, (byte)6),
                new CodeEntry(232, (byte)7),
                new CodeEntry(233, (byte)8),
                new CodeEntry(234, (byte)9),
                new CodeEntry(235, (byte)10),
                new CodeEntry(236, (byte)11),
                new CodeEntry(237, (byte)12),
        };

        /** CodePage 14 */
        private static CodeEntry[] entries14 = {
                new CodeEntry(238, (byte)5),
                new CodeEntry(239, (byte)6),
        };

        /** CodePage 15 */
        private static CodeEntry[] entries15 = {
                new CodeEntry(250, (byte)5),
                new CodeEntry(251, (byte)6),
                new CodeEntry(252, (byte)7),
                new CodeEntry(253, (byte)8),
                new CodeEntry(254, (byte)9),
                new CodeEntry(255, (byte)10),
                new CodeEntry(256, (byte)11),
        };

        /**
         * Returns the kind mapped to the given token value in the given table, or 0 if none.
         */
        public static int findValue(int tableIndex, int code) {
            // The page index is resolved first because codes are only unique within one page. For
            // example, code 150 gives token 5 on page 4 but token 6 on page 6.
            CodeEntry[] table = tableFor(tableIndex);
            // A null table means the index had no case in tableFor, such as 5, 13, a negative
            // number or anything above 16. That case skips the scan and falls through to the 0
            // result instead of throwing.
            if (table != null) {
                // Linear search
                for(int n = 0; n < table.length; n++) {
                    // The scan must stay linear because codes inside a table are not sorted. Page
                    // 0 lists 123 before 106, page 2 lists 264 before 241, and page 16 lists 262
                    // before 261. A binary search over these arrays would miss entries.
                    CodeEntry el = table[n];
                    // Matching is on the entry's code field, and the first hit wins. No single
                    // table repeats a code, so position only affects speed, not the answer. Trace:
                    // findValue(0, 123) walks page 0 until it reaches CodeEntry(123, 53).
                    if (el.code == code) {
                        // The byte token widens to int with no sign change, since every stored
                        // token lies between 5 and 63. In the trace above, the call returns 53.
                        return el.token;
                    }
                }
            }
            // Reached for both an unknown page and an unknown code, so callers cannot tell the two
            // apart from the result. Examples: findValue(5, 1) gives 0 because page 5 has no
            // table, and findValue(10, 229) gives 0 because 229 is only on page 9.
            return 0;
        }

        /** CodePage 16 */
        private static CodeEntry[] entries16 = {
                new CodeEntry(260, (byte)5),
                new CodeEntry(262, (byte)6),
                new CodeEntry(261, (byte)7),
                new CodeEntry(263, (byte)8),
        };

        /**
         * Returns the shared array itself, not a copy. A caller that writes into it changes later
         * findValue results for every user of the class.
         */
        public static CodeEntry[] tableFor(int tableIndex) {
            // The case labels skip 5 and 13, so the valid indexes are 0 to 4, 6 to 12, and 14 to
            // 16. Adding a new page needs both a new array and a new case here. Otherwise
            // findValue treats the page as empty.
            switch (tableIndex)
            {
                // Page 0 is the largest table. Its tokens run 5 to 59 in array order, with 48 left
                // out between code 47 (token 49) and the code before it.
                case 0:
                    return entries0;
                case 1:
                    return entries1;
                // On page 2, tokens climb with position from 5 to 52, skipping 47. The last two
                // entries jump to 62 and 63 for codes 264 and 241.
                case 2:
                    return entries2;
                case 3:
                    return entries3;
                case 4:
                    return entries4;
                // Index 5 has no case, so control goes from page 4 straight to page 6. Page 6
                // shares code 150 with page 4 but maps it to a different token.
                case 6:
                    return entries6;
                case 7:
                    return entries7;
                case 8:
                    return entries8;
                // Page 9 holds codes 202 to 211 with tokens 5 to 14, plus 229 mapped to 15.
                // Lookups of 202 to 211 give the same token here as on page 10.
                case 9:
                    return entries9;
                // Page 10 matches the first ten entries of page 9 but lacks code 229. For that
                // code, only index 9 yields a nonzero result.
                case 10:
                    return entries10;
                case 11:
                    return entries11;
                case 12:
                    return entries12;
                // Index 13 has no case, so page 14, with just the two codes 238 and 239, follows
                // page 12 directly.
                case 14:
                    return entries14;
                case 15:
                    return entries15;
                case 16:
                    return entries16;
                // Any index without a case, including skipped and negative ones, lands here.
                // findValue turns this null into a 0 result.
                default:
                    return null;
            }
        }
    }
}
