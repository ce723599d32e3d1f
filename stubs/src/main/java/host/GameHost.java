// Stand-in for the game and its mod loader (Minecraft with NeoForge's FML): boots the mod as the loader would,
// sets up one integrated game and drives it from typed commands, printing what the player would see.
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;

import net.createmod.catnip.render.DefaultSuperRenderTypeBuffer;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class GameHost {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
        System.setProperty("org.slf4j.simpleLogger.levelInBrackets", "true");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("FML");

    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Minecraft mc = Minecraft.getInstance();
    private final Inventory inventory = new Inventory();
    public final ServerLevel serverLevel = new ServerLevel();
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    public final List<KeyMapping> keyMappings;
    public String bootOutput;

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        GameHost host = boot(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.print(host.bootOutput);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                System.out.print(host.run(line));
            }
        }
    }

    /**
     * Boots the mod with its run folder (config/ and schematics/ below it); what it prints is kept in bootOutput.
     */
    public static GameHost boot(Path runDir) {
        GameHost[] host = new GameHost[1];
        String output = capture(() -> host[0] = new GameHost(runDir));
        host[0].bootOutput = output;
        return host[0];
    }

    /**
     * Runs one command line and returns what it printed.
     */
    public String run(String line) {
        return capture(() -> {
            try {
                execute(line.trim().split("\\s+"), line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + (e.getMessage() != null ? e.getMessage() : e));
            }
        });
    }

    private static String capture(Runnable task) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            task.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private GameHost(Path runDir) {
        FMLPaths.loadAbsolutePaths(runDir);
        // Create's blocks join the game's registries, as the Create mod would register them.
        Objects.requireNonNull(AllBlocks.SHAFT);
        UUID uuid = UUID.randomUUID();
        // Both players share one UUID and one Inventory object, so an item put in hand is held on
        // both sides at once. In the game, each side keeps its own inventory, kept in step by
        // packets.
        serverPlayer = new ServerPlayer(serverLevel, uuid, "Dev", inventory);
        mc.level = new ClientLevel(serverLevel);
        player = new LocalPlayer(mc.level, uuid, "Dev", inventory);
        mc.player = player;
        mc.screen = null;
        mc.hitResult = new HitResult(HitResult.Type.MISS);
        InputConstants.KEYS_DOWN.clear();
        PacketDistributor.serverPlayer = serverPlayer;

        List<Class<?>> classes = modClasses();
        // The common entry point is constructed before the client one.
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class))
                .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length))
                .forEach(this::constructMod);
        classes.stream().filter(c -> c.isAnnotationPresent(EventBusSubscriber.class)).forEach(this::registerSubscriber);

        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).getMappings();
        mods.values().forEach(this::loadConfigs);
        // Posted on the calling thread, where FML dispatches client setup to mods in parallel.
        modBus.post(new FMLClientSetupEvent());
    }

    // The compiled classes in the folder that holds the mod's mods.toml.
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(GameHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                List<Class<?>> classes = new ArrayList<>();
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, GameHost.class.getClassLoader()));
                }
                return classes;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void constructMod(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        ModContainer container = mods.computeIfAbsent(modId, ModContainer::new);
        Language.getInstance().load(modId);
        try {
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null)
                    .toArray();
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    // A subscriber's listeners go to the mod bus when their events are mod bus events, else to the game bus.
    private void registerSubscriber(Class<?> subscriber) {
        if (!Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
            return;
        }
        boolean modEvents = Arrays.stream(subscriber.getDeclaredMethods())
                .filter(m -> m.isAnnotationPresent(SubscribeEvent.class))
                .allMatch(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
        (modEvents ? modBus : gameBus).register(subscriber);
    }

    // config/<modid>-<type>.toml: "key = value" lines; a bad value keeps its default.
    private void loadConfigs(ModContainer mod) {
        mod.getConfigs().forEach((type, spec) -> {
            spec.resetToDefaults();
            Path file = FMLPaths.CONFIGDIR.get().resolve(mod.getModId() + "-" + type.extension() + ".toml");
            // A missing file is left missing and the spec keeps the defaults set just above.
            // NeoForge would write a new file with the defaults.
            if (!Files.exists(file)) {
                return;
            }
            try {
                // Only flat "key = value" lines are read. TOML section headers have no '=' and are
                // skipped, so a key is looked up without its section, unlike NeoForge's TOML
                // loading.
                for (String line : Files.readAllLines(file)) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.strip().startsWith("#")) {
                        String key = line.substring(0, eq).strip();
                        String value = line.substring(eq + 1).strip();
                        if (!spec.set(key, value)) {
                            // The bad value is only logged and the default stays in force; the
                            // file itself is left unchanged.
                            LOGGER.warn("{}: bad value {} for {}, keeping its default", file.getFileName(), value, key);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private void execute(String[] a, String line) {
        switch (a[0]) {
            case "block" -> {
                expect(a, 5, 6, "block X Y Z ID [FACING]");
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[4])).orElseThrow(() -> new IllegalArgumentException("unknown block " + a[4]));
                BlockState state = block.defaultBlockState().withFacing(a.length > 5 ? Direction.byName(a[5]) : null);
                serverLevel.setBlock(pos(a, 1), state, Block.UPDATE_ALL);
                System.out.println("set " + pos(a, 1).toShortString() + " to " + state);
            }
            case "blocks" -> {
                expect(a, 7, 7, "blocks X1 Y1 Z1 X2 Y2 Z2");
                List<String> found = BlockPos.betweenClosedStream(pos(a, 1), pos(a, 4))
                        .filter(p -> !serverLevel.getBlockState(p).isAir())
                        .map(p -> p.toShortString() + ": " + serverLevel.getBlockState(p) + blockEntityData(p)).toList();
                System.out.println(found.isEmpty() ? "no blocks" : String.join("\n", found));
            }
            case "give" -> {
                expect(a, 2, 3, "give ID [COUNT]");
                int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                int slot = 0;
                while (slot < inventory.getContainerSize() && !inventory.getItem(slot).isEmpty()) {
                    slot++;
                }
                if (slot == inventory.getContainerSize()) {
                    throw new IllegalArgumentException("the inventory is full");
                }
                inventory.setItem(slot, new ItemStack(item(a[1]), count));
                System.out.println("gave " + count + " " + a[1]);
            }
            case "hold" -> {
                expect(a, 2, 2, "hold ID");
                inventory.setItem(inventory.selected, new ItemStack(item(a[1])));
                System.out.println("holding " + a[1]);
            }
            case "look" -> {
                boolean none = a.length == 2 && a[1].equals("none");
                if (!none) {
                    expect(a, 4, 4, "look X Y Z | look none");
                }
                mc.hitResult = none ? new HitResult(HitResult.Type.MISS) : new BlockHitResult(pos(a, 1));
                System.out.println(none ? "looking at nothing" : "looking at " + pos(a, 1).toShortString());
            }
            case "sneak" -> {
                boolean on = onOff(a, "sneak on|off");
                player.setShiftKeyDown(on);
                serverPlayer.setShiftKeyDown(on);
            }
            case "alt" -> {
                if (onOff(a, "alt on|off")) {
                    InputConstants.KEYS_DOWN.add(GLFW.GLFW_KEY_LEFT_ALT);
                } else {
                    InputConstants.KEYS_DOWN.remove(GLFW.GLFW_KEY_LEFT_ALT);
                }
            }
            case "use" -> {
                if (a.length != 1) {
                    expect(a, 4, 4, "use [X Y Z]");
                }
                Item item = player.getItemInHand(InteractionHand.MAIN_HAND).getItem();
                if (item == null) {
                    throw new IllegalArgumentException("nothing in hand");
                }
                // Client and server handle the use one after the other in this call, client first,
                // with no packet between them. In the game, the client's use reaches the server as
                // a packet.
                for (Player p : List.<Player>of(player, serverPlayer)) {
                    if (a.length == 1) {
                        item.use(p.level(), p, InteractionHand.MAIN_HAND);
                    } else {
                        item.useOn(new UseOnContext(p.level(), p, InteractionHand.MAIN_HAND, pos(a, 1)));
                    }
                }
            }
            case "key" -> {
                expect(a, 2, 2, "key M|Z|P|C|G");
                if (!a[1].matches("[MZPCG]")) {
                    throw new IllegalArgumentException("usage: key M|Z|P|C|G");
                }
                KeyMapping.click(a[1].charAt(0));
                gameBus.post(new ClientTickEvent.Pre());
            }
            case "tick" -> {
                expect(a, 1, 2, "tick [N]");
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    gameBus.post(new ClientTickEvent.Pre());
                }
            }
            case "mouse" -> {
                expect(a, 2, 2, "mouse left|right");
                int button = switch (a[1]) {
                    case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
                    case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
                    default -> throw new IllegalArgumentException("usage: mouse left|right");
                };
                reportUnused(gameBus.post(new InputEvent.MouseButton.Pre(button, GLFW.GLFW_PRESS)));
            }
            case "scroll" -> {
                expect(a, 2, 2, "scroll N");
                reportUnused(gameBus.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(a[1]))));
            }
            case "screen" -> {
                expect(a, 1, 1, "screen");
                printScreen(-1, -1);
            }
            case "press", "hover" -> {
                expect(a, 2, Integer.MAX_VALUE, a[0] + " LABEL");
                Button button = button(line.substring(a[0].length()).strip());
                if (a[0].equals("press")) {
                    button.onPress();
                } else {
                    printScreen(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
                }
            }
            case "render" -> {
                expect(a, 1, 1, "render");
                List<String> drawn = DefaultSuperRenderTypeBuffer.getInstance().drawn();
                drawn.clear();
                Camera camera = new Camera(new Vec3(0, 80, 0));
                RenderLevelStageEvent.Stage.ALL.forEach(stage -> gameBus.post(new RenderLevelStageEvent(stage, new PoseStack(), camera)));
                GuiGraphics gui = new GuiGraphics();
                List.of(VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR, VanillaGuiLayers.CHAT).forEach(layer -> gameBus.post(new RenderGuiLayerEvent.Post(layer, gui)));
                drawn.addAll(gui.drawn());
                System.out.println(drawn.isEmpty() ? "nothing drawn" : String.join("\n", drawn));
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private static void expect(String[] a, int min, int max, String usage) {
        if (a.length < min || a.length > max) {
            throw new IllegalArgumentException("usage: " + usage);
        }
    }

    private static boolean onOff(String[] a, String usage) {
        expect(a, 2, 2, usage);
        if (!a[1].equals("on") && !a[1].equals("off")) {
            throw new IllegalArgumentException("usage: " + usage);
        }
        return a[1].equals("on");
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("unknown item " + id));
    }

    private String blockEntityData(BlockPos pos) {
        BlockEntity be = serverLevel.getBlockEntity(pos);
        return be == null || be.getPersistentData().isEmpty() ? "" : " " + be.getPersistentData();
    }

    private static void reportUnused(ICancellableEvent event) {
        if (!event.isCanceled()) {
            System.out.println("(not used by the mod)");
        }
    }

    private Button button(String label) {
        if (mc.screen == null) {
            throw new IllegalArgumentException("no screen is open");
        }
        return mc.screen.renderables().stream().filter(b -> b.getMessage().getString().replaceAll("§.", "").startsWith(label))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no button " + label));
    }

    private void printScreen(int mouseX, int mouseY) {
        if (mc.screen == null) {
            System.out.println("no screen is open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, mouseX, mouseY, 0);
        System.out.println("screen: " + mc.screen.getTitle().getString());
        graphics.drawn().forEach(text -> System.out.println("  " + text));
    }
}
