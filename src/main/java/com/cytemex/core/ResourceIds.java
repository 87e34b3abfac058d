/*
 * Holds integer resource identifiers, grouped under a nested string class in the layout Android
 * uses for string resources: numbered error_ entries and main_ entries. The identifiers are only
 * stored here; a Context's getString would turn one into text.
 */
package com.cytemex.core;

/**
 * Private constructors here and in string keep both classes from being instantiated. The fields
 * are static but not final, so they can be reassigned at run time.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class string {
        public static int error_113 = 2132017594;
        public static int error_117 = 2132017595;
        public static int error_122 = 2132017596;
        public static int error_123 = 2132017597;
        public static int error_127 = 2132017598;
        public static int error_128 = 2132017599;
        public static int error_129 = 2132017600;
        public static int error_134 = 2132017601;
        public static int error_135 = 2132017602;
        public static int error_136 = 2132017603;
        public static int error_137 = 2132017604;
        public static int error_141 = 2132017605;
        public static int error_149 = 2132017606;
        public static int error_150 = 2132017607;
        public static int error_152 = 2132017608;
        public static int error_154 = 2132017609;
        public static int error_178 = 2132017610;
        public static int error_255 = 2132017611;
        public static int main_bt_add = 2132017876;
        public static int main_bt_del = 2132017877;
        public static int main_bt_del_all = 2132017878;
        public static int main_bt_recv = 2132017879;
        public static int main_bt_send = 2132017880;
        public static int main_l_miwa = 2132017881;
        public static int main_l_room = 2132017882;
        public static int main_msg_success = 2132017883;

        private string() {
        }
    }
}
